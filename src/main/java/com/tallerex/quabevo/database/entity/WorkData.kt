package com.tallerex.quabevo.database.entity

import java.io.Serializable

/**
 * 作品实体类
 */
data class WorkData(
    var sId : String = "",
    var name: String = "",
    var type: Int = 0,
    var duration: Int = 0,
    var workPath: String = "",
    var width: Int = 1,
    var height: Int = 1,
    var createdTime: Long = 0
) : Serializable
