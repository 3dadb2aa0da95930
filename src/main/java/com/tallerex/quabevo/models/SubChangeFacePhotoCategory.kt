/*
 * Groups template models under one subcategory name, which the name property returns unchanged.
 */
package com.tallerex.quabevo.models

import java.io.Serializable

data class SubChangeFacePhotoCategory(
    var sub_cate_name_chs: String,
    var products: List<QuabeVoTemplateModel>,
) : Serializable {
    val name: String
        get() {
            return sub_cate_name_chs
        }
}
