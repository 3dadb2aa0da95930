/*
 * Serializable result carrying a required task_id and wait_seconds, neither with a default.
 */
package com.tallerex.quabevo.models

import java.io.Serializable

data class BeginTaskResult(
    var task_id: String,
    var wait_seconds: Int,

    ) : Serializable
