/*
 * Generic response envelope pairing a code, message and optional time with typed data.
 */
package com.tallerex.quabevo.models

import java.io.Serializable

data class ApiResponse<Data>(
    var code: Int,
    var message: String,
    var data: Data,
    var time: Long?
) : Serializable {
    /**
     * Only code 200 counts as success; message and data are not checked.
     */
    fun success(): Boolean = (code == 200)
}
