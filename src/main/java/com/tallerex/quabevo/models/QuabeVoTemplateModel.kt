/*
 * Holds one template record as read from a catalogue and downloads its package while showing the
 * progress on any bound player views. Views are registered with bindProgressView and kept only as
 * weak references. downloadTemplate marks them by comparing each view's tag with the template id,
 * then moves them through the progress, idle and complete modes. The isDownloading flag stops a
 * second download of the same instance from starting. The rest of the class derives a display
 * name, a tag, a type, a face mode and a duration from the raw fields.
 */
package com.tallerex.quabevo.models

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import app.effect.category.CategoryType
import app.picker.ui.PlayerUi
import app.picker.ui.ProgressState
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.countryCode
import app.progress.TemplateDownloader
import app.template.store.TemplateEffectManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.Locale

data class QuabeVoTemplateModel(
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
    var isDownloading: Boolean = false,
    var not_shot: Int? = 1,
    var shows: Int? = 1,
    var user_pic: Int? = 0,
    var user_video: Int? = 0,
    var user_text: Int? = 0,
    var sub_type: Int? = 0,
    var author: String? = "",
    var avatar: String? = "",
    var no_shot_sub_type: Int? = 0,
    var face_fusion_info: FaceFusionInfo? = null,
    var activityModel: ActivityModel? = null,
    var time: Long? = 0L,
    var use_count: Long? = 0L,
    var tag: String? = "",
    var tag_en: String? = "",
    var tag_cht: String? = "",
    var time_stamp: Long? = 0L,
    var like_count: Int? = 0,
    var liked: Boolean? = false,
    var keyword_id: String? = "",
    var cate_ids: List<Int>? = null,
    var sort: Int? = 0,
) : Serializable {
    /**
     * Marked transient so Java serialization skips the view list. After deserialization the field
     * would be null, so readObject recreates it.
     */
    @kotlin.jvm.Transient
    private var viewList: MutableList<WeakReference<View>> = mutableListOf()

    /**
     * Java serialization calls this private hook reflectively. It restores the normal fields first
     * and then gives the transient list a fresh empty value.
     */
    private fun readObject(input: java.io.ObjectInputStream) {
        input.defaultReadObject()
        viewList = mutableListOf()
    }

    /**
     * The reference is weak, so a bound view can still be garbage-collected. Cleared entries stay
     * in the list and return null, which the null-safe calls in downloadTemplate skip.
     */
    fun bindProgressView(view: View) {
        viewList.add(WeakReference(view))
    }

    fun needDownload(): Boolean {
        // Face templates only need a download when they carry a zip
        if (not_shot == CategoryType.Face.ordinal || not_shot == CategoryType.FacePic.ordinal) {
            // A null zip counts as length 0, so it returns false. Any zip of 10 characters or
            // fewer is treated the same way.
            return (zip?.length ?: 0) > 10
        }
        return true
    }

    /**
     * sub_type 0 and 1 choose a material mode only when a zip longer than 10 characters is
     * present. Without one, they and a null sub_type fall to NORMAL.
     */
    fun getChangeFaceType(): ChangeFaceType {
        return if ((zip?.length ?: 0) > 10) {
            when (sub_type) {
                0 -> ChangeFaceType.WITH_MATERIAL_WEI_LAI
                1 -> ChangeFaceType.WITH_MATERIAL_TENCENT
                2 -> ChangeFaceType.ANIME_AI
                3 -> ChangeFaceType.ANIME_AI_WITH_CUTOUT
                else -> {
                    ChangeFaceType.NORMAL
                }
            }
        } else {
            when (sub_type) {
                2 -> {
                    ChangeFaceType.ANIME_AI
                }
                3 -> {
                    ChangeFaceType.ANIME_AI_WITH_CUTOUT
                }
                else -> {
                    ChangeFaceType.NORMAL
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    fun downloadTemplateWithoutUI(callback: ((QuabeVoTemplateModel?, Int) -> Unit)? = null) {
        if ("3.0".toDouble() < (min_version ?: "1.0").toDouble()) {
            throw Exception("Version valid failed.")
        } else if (!TemplateEffectManager.isTemplateInstalled(this)) {
            // Unlike downloadTemplate, this skips needDownload and isDownloading and ignores
            // progress. On error it only prints the stack trace and never invokes the callback.
            TemplateDownloader().downloadTemplate(this) { progress ->

            }
                .doFinally {

                }
                .subscribeOn(Schedulers.io())
                .subscribe({

                }, {
                    it.printStackTrace()
                }, {
                    callback?.invoke(this, 1)
                })
        } else {
            callback?.invoke(this, 0)
        }
    }

    @SuppressLint("CheckResult")
    fun downloadTemplate(callback: ((QuabeVoTemplateModel?, Int) -> Unit)? = null): DownloadState {
        try {
            if ("3.0".toDouble() < (min_version ?: "1.0").toDouble()) {
                callback?.invoke(null, -1)
                return DownloadState.IDLE
            }
        } catch (ex: Exception) {

        }

        if (!needDownload()) {
            callback?.invoke(this, 0)
            return DownloadState.IDLE
        } else if (isDownloading) {
            return DownloadState.DOWNLOADING
        }
        if (!TemplateEffectManager.isTemplateInstalled(this)) {
            isDownloading = true
            // Only views whose Context is an Activity are updated, and the update is posted to
            // that Activity's UI thread.
            viewList.forEach {
                (it.get()?.context as? Activity)?.runOnUiThread {
                    if (it.get()?.tag == this.id) {
                        (it.get() as? PlayerUi)?.setUIMode(ProgressState.PROGRESS)
                    }
                }
            }
            // The progress lambda is not covered by observeOn, so each update is posted through
            // runOnUiThread. It switches a view to PROGRESS first if it was in another mode.
            TemplateDownloader().downloadTemplate(this) { progress ->
                viewList.forEach {
                    (it.get()?.context as? Activity)?.runOnUiThread {
                        if (it.get()?.tag == this.id && it.get() is PlayerUi) {
                            if ((it.get() as? PlayerUi)?.getUIMode() != ProgressState.PROGRESS) {
                                (it.get() as? PlayerUi)?.setUIMode(ProgressState.PROGRESS)
                            }
                            (it.get() as? PlayerUi)?.setProgress(progress)
                        }
                    }
                }
            }
                .doFinally {
                    // doFinally runs after completion, error or disposal, so the flag is always
                    // released.
                    isDownloading = false
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                }, {
                    // observeOn puts this handler on the main thread, so views are touched
                    // directly. On error the callback is not invoked.
                    viewList.forEach {
                        if (it.get()?.tag == this.id) {
                            (it.get() as? PlayerUi)?.setUIMode(ProgressState.IDLE)
                        }
                    }
                }, {
                    viewList.forEach {
                        if (it.get()?.tag == this.id) {
                            (it.get() as? PlayerUi)?.setUIMode(ProgressState.COMPLETE)
                        }
                    }
                    callback?.invoke(this, 1)
                })
            // IDLE is returned here even though a download has just started.
            return DownloadState.IDLE
        } else {
            callback?.invoke(this, 0)
            return DownloadState.DOWNLOADED
        }
    }

    fun iLiked(): Boolean {
        return true
    }

    fun getDuration(): Int {
        return if (frame_rate == 0) {
            0
        } else ((1000 / (frame_rate ?: 1)) * 1000 * (total_frames ?: 1)) / 1000
    }
    fun getDurationSecond(): Int {
        return getDuration() / 1000
    }

    fun getName(): String {
        // For example, "zh_CN_#Hans" becomes "zh_cn_#hans". A plain "zh_TW" has no "hant", so it
        // falls to the simplified name.
        val eKey = Locale.getDefault().toString().lowercase()
        return if (eKey.contains("zh") && eKey.contains("hans")) {
            pname_chs ?: pname_en ?: ""
        } else if (eKey.contains("zh") && eKey.contains("hant")) {
            pname_cht ?: pname_en ?: ""
        } else if (eKey.contains("zh")) {
            pname_chs ?: pname_en ?: ""
        } else if (eKey.contains("kr")) {
            pname_kr ?: pname_en ?: ""
        } else if (eKey.contains("jp")) {
            pname_jp ?: pname_en ?: ""
        } else {
            pname_en ?: ""
        }.let { if (it.isEmpty()) pname_en else it  } ?: ""
    }

    fun getTranslateTag(): String? {
        // Stored region codes 5 and 6 use tag_cht, 1 uses tag, the rest tag_en
        return if (AppPrefs.countryCode == 5
            || AppPrefs.countryCode == 6) {
            tag_cht
        } else if (AppPrefs.countryCode == 1) {
            tag
        } else {
            // ASCII commas are swapped for full-width ones.
            tag_en?.replace(",", "，")
        }
    }

    fun getType(): Int {
        // A null or unknown not_shot is treated as a face template.
        return when (not_shot) {
            0 -> CategoryType.Fx.ordinal
            1 -> CategoryType.Slides.ordinal
            2 -> CategoryType.Face.ordinal
            3 -> CategoryType.FacePic.ordinal
            else -> { CategoryType.Face.ordinal }
        }
    }

    /**
     * Missing counts add as 0.
     */
    fun getUseMediaCount(): Int {
        return (user_pic ?: 0) + (user_video ?: 0) + (user_text ?: 0)
    }

    fun getZipName(): String {
        return zip_name?.removeSuffix(".zip") ?: ""
    }

    /**
     * True for any non-null, non-empty product_id.
     */
    fun isImageModel(): Boolean {
        return !product_id.isNullOrEmpty()
    }
}
