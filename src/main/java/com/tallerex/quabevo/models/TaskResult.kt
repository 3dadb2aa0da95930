/*
 * Carries a task's integer status and a URL string.
 */
package com.tallerex.quabevo.models

import java.io.Serializable

data class TaskResult(
    var status: Int,
    var url: String
): Serializable
