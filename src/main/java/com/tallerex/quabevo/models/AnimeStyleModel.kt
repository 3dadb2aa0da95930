package com.tallerex.quabevo.models

import java.io.Serializable
import java.util.Locale

/**
 * An AI anime style. sub_type and keyword_id are sent with the anime job; vip > 0 needs VIP.
 */
data class AnimeStyleModel(
    var id: Int? = 0,
    var sub_type: Int? = 0,
    var keyword_id: String? = "",
    var cover: String? = "",
    var cover_webp: String? = "",
    var vip: Int? = 0,
    var pname_chs: String? = "",
    var pname_cht: String? = "",
    var pname_en: String? = ""
) : Serializable {

    val name: String
        get() {
            val languageCode = Locale.getDefault().toString().lowercase(Locale.ROOT)
            return when {
                (languageCode.contains("zh") && languageCode.contains("hant")) -> pname_cht ?: pname_en ?: ""
                languageCode.contains("zh") -> pname_chs ?: pname_en ?: ""
                else -> pname_en ?: ""
            }.takeIf { it.isNotEmpty() } ?: pname_en ?: ""
        }
}
