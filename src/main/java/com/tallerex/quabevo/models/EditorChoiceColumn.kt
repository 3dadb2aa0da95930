package com.tallerex.quabevo.models

import java.io.Serializable

/**
 * A column of editor's choice products. update_weekdays lists the weekdays (1 to 7) on which one
 * more product unlocks. Colors are hex without '#'. needShowProducts is filled on the client
 * with the products unlocked so far.
 */
data class EditorChoiceColumn(
    var unique_id: String? = "",
    var title: String? = "",
    var title_image_url: String? = "",
    var share_top_image_url: String? = "",
    var album_top_image_url: String? = "",
    var title_left_color: String? = "",
    var title_right_color: String? = "",
    var section_bg_color: String? = null,
    var update_desc: String? = "",
    var update_weekdays: List<Int>? = null,
    var products: List<ChangeFacePhotoWithBackground>? = null,
    var needShowProducts: MutableList<ChangeFacePhotoWithBackground>? = null
) : Serializable {

    val needShowCount: Int
        get() = needShowProducts?.size ?: 0
}
