package com.tallerex.quabevo.models

import java.io.Serializable
import java.util.Locale

/**
 * A portrait style. Each placeholder stands for one profile the style needs, so a style with two
 * placeholders needs two profiles. result_count is the number of photos it makes.
 */
data class DiscoverModel(
    var id: Int = 0,
    var name_chs: String? = "",
    var name_cht: String? = "",
    var name_en: String? = "",
    var result_count: Int? = 0,
    var portray_placeholders: List<String> = ArrayList()
) : Serializable {

    val isNeedTwoProfile: Boolean
        get() = portray_placeholders.size > 1

    val internationalName: String
        get() {
            val languageCode = Locale.getDefault().toString().lowercase(Locale.ROOT)
            return when {
                (languageCode.contains("zh") && languageCode.contains("hant")) -> name_cht ?: name_en ?: ""
                languageCode.contains("zh") -> name_chs ?: name_en ?: ""
                else -> name_en ?: ""
            }.takeIf { it.isNotEmpty() } ?: name_en ?: ""
        }
}
