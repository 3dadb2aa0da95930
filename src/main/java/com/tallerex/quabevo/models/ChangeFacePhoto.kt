/*
 * Holds one photo product record, Serializable so it can be passed whole. getName picks one of its
 * per-language names from the device's default locale and falls back to pname_en when the chosen
 * name is null.
 */
package com.tallerex.quabevo.models

import java.io.Serializable
import java.util.Locale

data class ChangeFacePhoto(
    var product_id: String = "",
    var cover: String? = "",
    var pname_chs: String? = "",
    var pname_cht: String? = "",
    var pname_kr: String? = "",
    var pname_jp: String? = "",
    var pname_en: String? = "",
    var vip: Int = 0,
    var shows: Int? = 1,
    var face_fusion_info: FaceFusionInfo? = null
) : Serializable {

    fun getName(): String {
        // Locale.toString gives forms like zh_CN_#Hans, so lowercasing lets plain substring checks
        // find the language, region and script.
        val languageCode = Locale.getDefault().toString().lowercase(Locale.getDefault())

        return if (languageCode.contains("zh") && languageCode.contains("hans")) {
            // Simplified Chinese
            pname_chs ?: pname_en ?: ""
        } else if (languageCode.contains("zh") && languageCode.contains("hant")) {
            // Traditional Chinese
            pname_cht ?: pname_en ?: ""
        } else if (languageCode.contains("zh")) {
            // Assume Simplified Chinese if the language code just includes "zh"
            pname_chs ?: pname_en ?: ""
        } else if (languageCode.contains("kr")) {
            // Matches the region part, as in ko_kr. A non-null empty name is returned as is, since
            // ?: replaces only null.
            pname_kr ?: pname_en ?: ""
        } else if (languageCode.contains("jp")) {
            pname_jp ?: pname_en ?: ""
        } else {
            pname_en ?: ""
        }
    }
}
