/*
 * Serializable task record whose properties are all nullable, defaulting to an empty string, zero
 * or a new empty list.
 */
package com.tallerex.quabevo.models

import java.io.Serializable

data class PortrayResultTaskModel(
    var job_id: String? = "",
    var status: Long? = 0L,
    var add_time: Long? = 0L,
    var style_id: Int? = 0,
    var urls: MutableList<String>? = mutableListOf<String>(),
    var wait: Long? = 0
    ): Serializable {
}
