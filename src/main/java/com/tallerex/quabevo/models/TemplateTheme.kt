/*
 * Holds a template theme's cover, its template list and name and description fields for each
 * supported language, and picks the text to show for the device's current locale. The name and des
 * getters use the same selection rule. They read the default locale on every access, so a locale
 * change shows up on the next read without rebuilding the object.
 */
package com.tallerex.quabevo.models

import java.io.Serializable
import java.util.Locale

data class TemplateTheme(var id: Int,
                         var cover: String,
                         var pname_chs: String?="",
                         var pname_cht: String?="",
                         var pname_en: String?="",
                         var pname_kr: String?="",
                         var pname_jp: String?="",
                         var des_chs: String?="",
                         var des_cht: String?="",
                         var des_en: String?="",
                         var des_kr: String?="",
                         var des_jp: String?="",
                         var template_list: List<QuabeVoTemplateModel>): Serializable{

    /**
     * Picks the localized name. A null field falls back to pname_en through ?:, and an empty
     * string falls back to it through the takeIf, ending at "" when pname_en is null too.
     */
    val name: String
        get() {
            val str = Locale.getDefault().toString()
            // Matching runs on the whole lowercased locale string, e.g. Chinese with the Hant
            // script gives "zh_tw_#hant", which contains both "zh" and "hant".
            val languageCode = str.lowercase(Locale.ROOT)
            return when {
                (languageCode.contains("zh") && languageCode.contains("hans")) -> pname_chs ?: pname_en ?: ""
                (languageCode.contains("zh") && languageCode.contains("hant")) -> pname_cht ?: pname_en ?: ""
                // Must follow the script checks: a Chinese locale with no script suffix, such as
                // "zh_cn", uses the simplified field.
                languageCode.contains("zh") -> pname_chs ?: pname_en ?: ""
                // Matches the country part, e.g. "ko_kr"; the jp branch likewise matches "ja_jp".
                languageCode.contains("kr") -> pname_kr ?: pname_en ?: ""
                languageCode.contains("jp") -> pname_jp ?: pname_en ?: ""
                else -> pname_en ?: ""
            }.takeIf { it.isNotEmpty() } ?: pname_en ?: ""
        }

    /**
     * Same selection and empty or null fallback as name, applied to the des_ fields.
     */
    val des: String
        get() {
            val str = Locale.getDefault().toString()
            val languageCode = str.lowercase(Locale.ROOT)
            return when {
                (languageCode.contains("zh") && languageCode.contains("hans")) -> des_chs ?: des_en ?: ""
                (languageCode.contains("zh") && languageCode.contains("hant")) -> des_cht ?: des_en ?: ""
                languageCode.contains("zh") -> des_chs ?: des_en ?: ""
                languageCode.contains("kr") -> des_kr ?: des_en ?: ""
                languageCode.contains("jp") -> des_jp ?: des_en ?: ""
                else -> des_en ?: ""
            }.takeIf { it.isNotEmpty() } ?: des_en ?: ""
        }
}
