package com.tallerex.quabevo.models

import java.io.Serializable
import java.util.Locale

/**
 * A feature card of the home row. type 0 is an anime style category holding items; any other
 * type opens the avatar entrance.
 */
data class AnimeCategoryModel(
    var cate_id: String? = "",
    var type: Int? = 0,
    var cover: String? = "",
    var cate_name_chs: String? = "",
    var cate_name_cht: String? = "",
    var cate_name_en: String? = "",
    var items: MutableList<AnimeStyleModel>? = null
) : Serializable {

    val name: String
        get() {
            val languageCode = Locale.getDefault().toString().lowercase(Locale.ROOT)
            return when {
                (languageCode.contains("zh") && languageCode.contains("hant")) -> cate_name_cht ?: cate_name_en ?: ""
                languageCode.contains("zh") -> cate_name_chs ?: cate_name_en ?: ""
                else -> cate_name_en ?: ""
            }.takeIf { it.isNotEmpty() } ?: cate_name_en ?: ""
        }
}
