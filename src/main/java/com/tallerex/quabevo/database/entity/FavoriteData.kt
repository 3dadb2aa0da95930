/*
 * Holds one favorite template as a Serializable data class whose fields match
 * QuabeVoTemplateModel, and converts in both directions. fromQuabeVoModel builds an entry from a
 * template, and toQuabeVoModel rebuilds a template from the entry. getName picks a display name
 * from the default locale's string form. useMediaCount adds up the user picture, video and text
 * counts.
 */
package com.tallerex.quabevo.database.entity

import com.tallerex.quabevo.models.ActivityModel
import com.tallerex.quabevo.models.FaceFusionInfo
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import java.io.Serializable
import java.util.Locale

/**
 * As a data class, equals, hashCode and copy use every constructor parameter, addTimestamp
 * included. useMediaCount is declared in the body, so it takes no part in them. Java serialization
 * of an instance fails at runtime if face_fusion_info or activityModel holds a non-null object
 * that is not Serializable.
 */
data class FavoriteData(
    var id: Int = 0,
    var product_id: String? = "",
    var zip_name: String? = "",
    var cover: String? = "",
    var pname_chs: String? = "",
    var pname_cht: String? = "",
    var pname_en: String? = "",
    var pname_kr: String? = "",
    var pname_jp: String? = "",
    var hot: Int = 0,
    var height: Int = 100,
    var width: Int = 100,
    var zip: String? = "",
    var frame_rate: Int? = 15,
    var total_frames: Int? = 150,
    var vip: Int = 0,
    var min_version: String? = "1.0",
    var material: String? = "",
    var group_name: String? = "",
    var preview_video: String? = "",
    var gif: String? = "",
    var desc: String? = "",
    var cate_id: Int? = 1,
    var not_shot: Int? = 1,
    var shows: Int? = 1,
    var user_pic: Int? = 0,
    var user_video: Int? = 0,
    var user_text: Int? = 0,
    var addTimestamp: Long = 0,

    var sub_type: Int? = 0,
    var author: String? = "",
    var avatar: String? = "",
    var no_shot_sub_type: Int? = 0,

    var face_fusion_info: FaceFusionInfo? = null,
    var activityModel: ActivityModel? = null,
    var time: Long? = 0,

    var use_count: Long? = 0,

    var tag:String? = "",
    var tag_en:String? = "",
    var tag_cht:String? = "",
    var time_stamp:Long? = 0
):Serializable{

    companion object {
        /**
         * addTimestamp is never taken from the model and always starts at 0. Going to
         * QuabeVoTemplateModel and back drops it, because toQuabeVoModel does not pass it.
         */
        fun fromQuabeVoModel(model: QuabeVoTemplateModel): FavoriteData {
            return FavoriteData(
                id = model.id,
                product_id = model.product_id,
                zip_name = model.zip_name,
                cover = model.cover,
                pname_chs = model.pname_chs,
                pname_cht = model.pname_cht,
                pname_en = model.pname_en,
                pname_kr = model.pname_kr,
                pname_jp = model.pname_jp,
                hot = model.hot,
                height = model.height,
                width = model.width,
                zip = model.zip,
                frame_rate = model.frame_rate,
                total_frames = model.total_frames,
                vip = model.vip,
                min_version = model.min_version,
                material = model.material,
                group_name = model.group_name,
                preview_video = model.preview_video,
                gif = model.gif,
                desc = model.desc,
                cate_id = model.cate_id,
                not_shot = model.not_shot,
                shows = model.shows,
                user_pic = model.user_pic,
                user_video = model.user_video,
                user_text = model.user_text,
                addTimestamp = 0,
                sub_type = model.sub_type,
                author = model.author,
                avatar = model.avatar,
                no_shot_sub_type = model.no_shot_sub_type,
                face_fusion_info = model.face_fusion_info,
                activityModel = model.activityModel,
                time = model.time,
                use_count = model.use_count,
                tag = model.tag,
                tag_en = model.tag_en,
                tag_cht = model.tag_cht,
                time_stamp = model.time_stamp
            )
        }
    }

    /**
     * Matches substrings of the lowercased Locale.toString(), so script tags and country codes
     * both count. For example "zh_CN_#Hans" picks pname_chs, "zh_TW_#Hant" picks pname_cht,
     * "ko_KR" matches "kr", and "ja_JP" matches "jp". Any other locale falls through to pname_en.
     */
    fun getName(): String {
        val l = Locale.getDefault().toString().lowercase()
        var name = ""
        // The script checks must come before the plain "zh" branch. Otherwise every Chinese
        // locale, traditional ones included, would stop at that branch and take pname_chs.
        if (l.contains("zh") && l.contains("hans")) {
            // The elvis fallback only triggers on null. An empty pname_chs, which is the
            // constructor default, is returned as an empty name rather than falling back to
            // pname_en.
            name = pname_chs ?: pname_en ?: ""
        } else if (l.contains("zh") && l.contains("hant")) {
            name = pname_cht ?: pname_en ?: ""
        } else if (l.contains("zh")) {
            // Chinese locales without a script tag, such as "zh_tw", land here and get the
            // simplified name.
            name = pname_chs ?: pname_en ?: ""
        } else if (l.contains("kr")) {
            // "kr" is matched against the country part, so "ko_KR" hits this branch while a bare
            // "ko" locale goes to the English default.
            name = pname_kr ?: pname_en ?: ""
        } else if (l.contains("jp")) {
            name = pname_jp ?: pname_en ?: ""
        } else {
            name = pname_en ?: ""
        }
        return name
    }

    /**
     * The unnamed false fills the constructor parameter right after cate_id. It compiles only
     * while every argument before it stays in QuabeVoTemplateModel's declared order.
     */
    fun toQuabeVoModel(): QuabeVoTemplateModel {
        return QuabeVoTemplateModel(
            id = id,
            product_id = product_id,
            zip_name = zip_name,
            cover = cover,
            pname_chs = pname_chs,
            pname_cht = pname_cht,
            pname_en = pname_en,
            pname_kr = pname_kr,
            pname_jp = pname_jp,
            hot = hot,
            height = height,
            width = width,
            zip = zip,
            frame_rate = frame_rate,
            total_frames = total_frames,
            vip = vip,
            min_version = min_version,
            material = material,
            group_name = group_name,
            preview_video = preview_video,
            gif = gif,
            desc = desc,
            cate_id = cate_id,
            false,
            not_shot = not_shot,
            shows = shows,
            user_pic = user_pic,
            user_video = user_video,
            user_text = user_text,
            sub_type = sub_type,
            author = author,
            avatar = avatar,
            no_shot_sub_type = no_shot_sub_type,
            face_fusion_info = face_fusion_info,
            activityModel = activityModel,
            time = time,
            use_count = use_count,
            tag = tag,
            tag_en = tag_en,
            tag_cht = tag_cht,
            time_stamp = time_stamp
        )
    }

    /**
     * Null counts are treated as 0. For example user_pic=2, user_video=null and user_text=1 give
     * 3. The value is computed on each read and not stored.
     */
    val useMediaCount: Int
        get() = (user_pic ?: 0) + (user_video ?: 0) + (user_text ?: 0)
}
