/*
 * Holds remote app settings: per-language keyword lists, version numbers, feature switches and
 * nested product and privacy settings, all read as plain properties. The two methods choose a
 * keyword list by matching substrings of the lowercased default locale, checking Chinese scripts
 * first, then Korean, Japanese and English. When the chosen list is empty they fall back to
 * English. As a Serializable class, it can only be serialized if its nested types are serializable
 * too.
 */
package com.tallerex.quabevo.models

import java.io.Serializable
import java.util.Locale

data class AppConfig(
    var search_key_chs: MutableList<String>,
    var search_key_cht: MutableList<String>,
    var search_key_en: MutableList<String>,
    var search_key_jp: MutableList<String>,
    var search_key_kr: MutableList<String>,

    var pic_search_key_chs: MutableList<String>? = null,
    var pic_search_key_cht: MutableList<String>? = null,
    var pic_search_key_en: MutableList<String>? = null,
    var pic_search_key_jp: MutableList<String>? = null,
    var pic_search_key_kr: MutableList<String>? = null,

    var needCheckTextContent: Boolean,
    var checkSlidesFace: Int? = 0,
    var build_version: Int,
    var build_version_huawei: Int? = 0, //华为市场版本号
    var danger_category_face: List<Int>,
    var danger_category_fx: List<Int>,
    var danger_category_slides: List<Int>,
    var imageFaceMaxConcurrent: Int,
    var suggestProductConfig: SuggestProductConfig? = null,
    var showShareAlert: Int = 0,
    var rewardShareCount: Int = 0,
    var productConfig: ProductConfig? = null,
    var VIP_video_list: MutableList<VipBean>? = null,
    var OpenGuidePage: Int? = 0, //是否开启引导页
    var Android_connect_Url: String? = "",
    var purchaseButtonStyle: Int? = 0,
    var threeDayTrailProductSupport: Boolean? = false, // 是否支持三日试用
    var android_min_version: String? = "",
    var android_min_version_google: String? = "",
    var HQ_Pics: String? = "",
    var Poor_Pics: String? = "",
    var collection_h5: String? = "",
    var AIavatar_video_list: MutableList<VipBean>? = null,
    var iOS_vip_productid: Int? = 0,
    var showclosebtn: Int? = 0,
    var privacy_popup: PrivacyPopup? = null,
    var clearCount: Int? = null,
) : Serializable {
    // The five text lists are non-null, so the result is always one of them: the English list
    // whenever the locale match is empty, even if English is empty as well.
    fun getTextInternational(): MutableList<String> {
        var locateLan = Locale.getDefault()
            .toString().lowercase() //当前系统语言
        var searchKey = mutableListOf<String>()

        // A locale printing as zh_CN_#Hans becomes zh_cn_#hans and takes the simplified list,
        // while zh_TW has no script tag and reaches the traditional branch; ko_KR and ja_JP match
        // through their country parts kr and jp.
        searchKey = if (locateLan.contains("zh") && locateLan.contains("hans")) { //简体
            search_key_chs
        } else if (locateLan.contains("zh") && locateLan.contains("hant")) { //繁体
            search_key_cht
        } else if (locateLan.contains("zh")) { //其他中文默认转繁体
            search_key_cht
        } else if (locateLan.contains("kr")) { //韩文
            search_key_kr
        } else if (locateLan.contains("jp")) { //日文
            search_key_jp
        } else { //其他归为英文
            search_key_en
        }

        if (searchKey.isNullOrEmpty()) {
            searchKey = search_key_en
        }
        return searchKey
    }

    // This picture lookup uses the same branches, but these lists may be null, so a null or empty
    // match falls back to the English picture list.
    fun getTextInternationalPic(): MutableList<String> {
        var locateLan = Locale.getDefault()
            .toString().lowercase() //当前系统语言
        var searchKey: MutableList<String>? = mutableListOf<String>()

        searchKey = if (locateLan.contains("zh") && locateLan.contains("hans")) { //简体
            pic_search_key_chs
        } else if (locateLan.contains("zh") && locateLan.contains("hant")) { //繁体
            pic_search_key_cht
        } else if (locateLan.contains("zh")) { //其他中文默认转繁体
            pic_search_key_cht
        } else if (locateLan.contains("kr")) { //韩文
            pic_search_key_kr
        } else if (locateLan.contains("jp")) { //日文
            pic_search_key_jp
        } else { //其他归为英文
            pic_search_key_en
        }

        if (searchKey.isNullOrEmpty()) {
            // If the English picture list is also null, the Elvis default returns a new empty
            // list, which keeps the return type non-null.
            searchKey = pic_search_key_en ?: mutableListOf()
        }
        return searchKey
    }
}
