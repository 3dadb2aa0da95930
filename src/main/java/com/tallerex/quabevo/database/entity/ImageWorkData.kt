/*
 * Serializable record of an image work's id, name, type, folder, template, size and creation time;
 * width and height default to 1.
 */
package com.tallerex.quabevo.database.entity

import java.io.Serializable

data class ImageWorkData(
    var sId: String = "",
    var name: String = "",
    var type: Int = 0,
    var workDir: String = "",
    var quabevoTemplate: String = "",
    var width: Int = 1,
    var height: Int = 1,
    var createdTime: Long = 0
) : Serializable
