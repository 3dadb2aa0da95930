/*
 * Serializable record tying an sId to a face path and a result path.
 */
package com.tallerex.quabevo.database.entity

import java.io.Serializable

data class FaceResultData(
    var sId: String = "",
    var facePath: String = "",
    var resultPath: String = ""
) : Serializable
