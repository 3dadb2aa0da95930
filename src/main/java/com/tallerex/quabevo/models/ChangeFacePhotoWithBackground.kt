package com.tallerex.quabevo.models

import java.io.Serializable

/**
 * A picture template shown on magazine backgrounds. update_date_index 0 marks a base product;
 * other values unlock over the column's update days.
 */
data class ChangeFacePhotoWithBackground(
    var product_id: String = "",
    var cover: String? = "",
    var pname_chs: String = "",
    var update_date_index: Int? = 0,
    var face_fusion_info: FaceFusionInfo? = null,
    var backgrouds: List<MagzineBackgroud>? = null
) : Serializable
