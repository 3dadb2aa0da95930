package com.tallerex.quabevo.models

import java.io.Serializable
import java.util.Locale

/**
 * An entry of the activity list. activity_type is an ActivityType ordinal; sort is the position
 * the entry takes among the templates.
 */
data class ActivityModel(
    var id: Int = 0,
    var activity_type: Int? = 0,
    var sort: Int? = 0,
    var pname_chs: String? = "",
    var pname_cht: String? = "",
    var pname_en: String? = "",
    var pname_kr: String? = "",
    var pname_jp: String? = "",
    var des_chs: String? = "",
    var des_cht: String? = "",
    var des_en: String? = "",
    var des_kr: String? = "",
    var des_jp: String? = "",
    var cover_url: String? = "",
    var detail_url: String? = "",
    var android_jump_url: String? = null,
    var packet_id: Int? = null,
    var reward_rank: Int? = 0,
    var finish_time: Long? = 0L,
    var material_list: List<QuabeVoTemplateModel>? = null
) : Serializable {

    val name: String
        get() {
            val languageCode = Locale.getDefault().toString().lowercase(Locale.ROOT)
            // Same lookup as TemplateTheme.name: an empty localized name falls back to pname_en.
            return when {
                (languageCode.contains("zh") && languageCode.contains("hans")) -> pname_chs ?: pname_en ?: ""
                (languageCode.contains("zh") && languageCode.contains("hant")) -> pname_cht ?: pname_en ?: ""
                languageCode.contains("zh") -> pname_chs ?: pname_en ?: ""
                languageCode.contains("kr") -> pname_kr ?: pname_en ?: ""
                languageCode.contains("jp") -> pname_jp ?: pname_en ?: ""
                else -> pname_en ?: ""
            }.takeIf { it.isNotEmpty() } ?: pname_en ?: ""
        }

    val des: String
        get() {
            val languageCode = Locale.getDefault().toString().lowercase(Locale.ROOT)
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
