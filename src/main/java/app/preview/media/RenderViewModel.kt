/*
 * Turns a template's material list into editable render slots, then fills those slots with the
 * user's chosen media before rendering. The companion builders are pure: buildRenderInfos creates
 * one RenderInfo per supported material, buildActionModels derives key-action time fractions for
 * recorded-video slots, and buildAdjustSpeedJson turns those fractions into Gson time ranges. The
 * view model holds renderInfos, which callers assign, plus LiveData for the template, progress and
 * durations. Its queries and the Rx pipeline in buildRenderObservable read that list, and the
 * pipeline writes cropped or trimmed file paths back into the same RenderInfo objects. Text is
 * sent to the API for checking only while the preference allows it.
 */
package app.preview.media

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.Rect
import android.net.Uri
import android.util.Log
import android.util.Range
import android.util.Size
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.dialog.centerCropOffsetAndSize
import app.dialog.centerCropRect
import app.media.ImageSaver
import app.media.MediaTypeChecker
import app.media.MetadataListener
import app.media.VideoMetadataReader
import app.media.VideoTrimmer
import app.net.sign.ApiClient
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.needCheckTextContent
import app.prefs.delegate.showReplaceTextTip
import app.storage.FileStorage
import app.template.store.TemplateEffectManager
import com.blankj.utilcode.util.FileUtils
import com.google.gson.Gson
import com.luck.picture.lib.entity.LocalMedia
import com.tallerex.quabevo.R
import com.tallerex.quabevo.CommonApplication
import com.tallerex.quabevo.activity.render.RenderActivity
import com.tallerex.quabevo.database.entity.TemplateMaterials
import com.tallerex.quabevo.models.ActionModel
import com.tallerex.quabevo.models.AdjustSpeedModel
import com.tallerex.quabevo.models.AdjustUnit
import com.tallerex.quabevo.models.ApiResponse
import com.tallerex.quabevo.models.CheckTextContentResponse
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import com.tallerex.quabevo.models.RenderInfo
import com.tallerex.quabevo.models.RenderType
import com.tallerex.quabevo.models.TemplateMaterial
import com.tallerex.quabevo.models.TemplateMoreInfo
import com.yalantis.ucrop.callback.BitmapLoadCallback
import com.yalantis.ucrop.model.ExifInfo
import com.yalantis.ucrop.util.BitmapLoadUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableSource
import io.reactivex.schedulers.Schedulers
import kotlin.concurrent.thread
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.sqrt

/**
 * Holds the slot list for one template render; reset and applyTemplate assign LiveData.value,
 * which the library requires on the main thread.
 */
class RenderViewModel : ViewModel() {

    companion object {
        /**
         * Builds a start marker and an end marker for each Takenword entry as fractions of
         * album_duration, then thins them out. Example: album_duration 10 and an entry with
         * showTime 2 and timeLenght 3 give a start at 0.2 and an end at 0.2 + 0.3 = 0.5.
         */
        fun buildActionModels(album_duration: Float, ext_info: TemplateMoreInfo?): List<ActionModel> {
            // A zero duration would divide by zero in every fraction, so no actions are produced.
            if (album_duration == 0F) return ArrayList()
            val taken = ext_info?.Takenword
            if (taken.isNullOrEmpty()) return ArrayList()
            val take_video_actions = ArrayList<ActionModel>()
            // Entries come in the map's iteration order, and nothing sorts them before the spacing
            // filter below.
            for ((_, value) in taken) {
                // An entry whose fields fail to convert or resolve is dropped silently by the
                // empty catch; the other entries still produce markers.
                try {
                    val title = value.textInternational
                    val start = CommonApplication.appContext.getString(R.string.taken_start)
                    val end = CommonApplication.appContext.getString(R.string.taken_end)
                    val startFraction = value.showTime.toFloat() / album_duration
                    val actionModels = listOf(
                        ActionModel(
                            "$title$start",
                            startFraction
                        ),
                        ActionModel(
                            "$title$end",
                            value.timeLenght.toFloat() / album_duration + startFraction
                        ),
                    )
                    take_video_actions.addAll(actionModels)
                } catch (e: Exception) {
                }
            }
            val actions = ArrayList<ActionModel>()
            // only kept actions become the reference for the minimum spacing
            var previousAction: ActionModel? = null
            // With album_duration 10 the minimum gap is 0.2 / 10 = 0.02, so a marker at 0.21 after
            // a kept one at 0.2 is dropped, and so is any marker earlier than the last kept one,
            // since its gap is negative.
            for (action in take_video_actions) {
                if (previousAction == null) {
                    actions.add(action)
                } else if (action.timeFraction - (previousAction as ActionModel).timeFraction > 0.2 / album_duration) {
                    actions.add(action)
                } else {
                    continue
                }
                previousAction = action
            }
            // A first kept marker at or before 0.1 / album_duration, which is 0.01 for a duration
            // of 10, is removed, so a marker at fraction 0 never survives.
            val first = actions.getOrNull(0)
            if (first != null && first.timeFraction <= 0.1f / album_duration) {
                actions.removeAt(0)
            }
            return actions
        }

        /** The story (the user's text or media path) of the slot under [key], or null. */
        fun resolveText(renderInfos: List<RenderInfo>, key: String): String? =
            renderInfos.find { it.renderMapKey == key }?.story

        /**
         * Serializes the slot's speed points as Gson JSON of consecutive time ranges; each list of
         * n points gives n-1 ranges after a 0 point is prepended when the first point lies after
         * 0. Example: defaults at 0.25 and 0.5 with a slot time of 10 become [0, 0.25, 0.5], then
         * ranges 0 to 2.5 and 2.5 to 5; no range runs from the last point to the end.
         */
        fun buildAdjustSpeedJson(renderInfos: List<RenderInfo>, adjustRenderMapKey: String): String {
            val model = renderInfos.find { it.renderMapKey == adjustRenderMapKey }
            // Without a matching slot or a time value the result is an empty JSON object and no
            // file is read.
            val duration = model?.time?.toFloat() ?: return "{}"
            val path = model?.title ?: ""
            // The slot's title holds the media path here; the duration read from it is divided by
            // 1000 before it scales the user points.
            val fInputDuration =
                VideoMetadataReader.readVideoInfo(path).duration / 1000.0f
            val adjustSpeedModel = AdjustSpeedModel(ArrayList(), ArrayList())
            val actionModels = model?.defaultAdjustSpeedModel
            if (actionModels != null) {
                val updateSpeedModel = ArrayList<ActionModel>(actionModels)
                val first = actionModels.firstOrNull()
                if ((first?.timeFraction ?: 0f) > 0f) {
                    updateSpeedModel.add(0, ActionModel("", 0f))
                }
                // An empty list, or one holding a single point at 0, yields no ranges because the
                // loop runs size - 1 times.
                for (i in 0 until updateSpeedModel.size - 1) {
                    adjustSpeedModel.configPointAllTime?.add(
                        AdjustUnit(
                            updateSpeedModel[i].timeFraction * duration,
                            updateSpeedModel[i + 1].timeFraction * duration
                        )
                    )
                }
            }
            val actionModels2 = model?.adjustSpeedModel
            if (actionModels2 != null) {
                val userSpeedModel = ArrayList<ActionModel>(actionModels2)
                val first2 = actionModels2.firstOrNull()
                if ((first2?.timeFraction ?: 0f) > 0f) {
                    userSpeedModel.add(0, ActionModel("", 0f))
                }
                // Unlike the default model, user points are scaled by the duration read from the
                // recorded file rather than by the template time.
                for (i in 0 until userSpeedModel.size - 1) {
                    adjustSpeedModel.userconfigPointAllTime?.add(
                        AdjustUnit(
                            userSpeedModel[i].timeFraction * fInputDuration,
                            userSpeedModel[i + 1].timeFraction * fInputDuration
                        )
                    )
                }
            }
            return Gson().toJson(adjustSpeedModel)
        }

        /**
         * Maps each template material to a RenderInfo by userInputType, keeping material order;
         * materials of any other type get no slot, and a null template or material list gives an
         * empty list.
         */
        fun buildRenderInfos(templateMaterials: TemplateMaterials?): List<RenderInfo> {
            val infos = ArrayList<RenderInfo>()
            val albums: List<TemplateMaterial>? =
                templateMaterials?.materials ?: return infos
            for (album in albums!!) {
                // userInputType: 0 text, 1 image, 2 video, 100 video or image, 1000 recorded video
                when (album.userInputType) {
                    0 -> {
                        // An empty placeholder falls back to the app name string, so a text slot
                        // always starts with a non-empty story and title.
                        var placeHolder = album.getPlaceHolder()
                        if (placeHolder.isNullOrEmpty()) {
                            placeHolder = CommonApplication.appContext.getString(R.string.app_name)
                        }
                        val info = RenderInfo(
                            renderMapKey = album.renderMapKey,
                            story = placeHolder,
                            type = RenderType.TEXT.value,
                            title = placeHolder,
                            maxSize = album.maxSize,
                            maxLine = album.maxLine
                        )
                        infos.add(info)
                    }

                    // Image slots carry the aspect size that processMediaAsync later center-crops
                    // the chosen picture to, along with the cutout and pre-processing settings.
                    1 -> {
                        val info = RenderInfo(
                            renderMapKey = album.renderMapKey,
                            story = "Image",
                            type = RenderType.IMAGE.value,
                            title = album.inputPath,
                            width = album.aspectWidth,
                            height = album.aspectHeight,
                            isCutout = album.isCutout,
                            qjPath = album.qjPath,
                            bgPath = album.bgPath,
                            isPositionAdjustment = album.isPositionAdjustment,
                            preProcessMode = album.preProcessMode,
                            cutoutAlignMode = album.cutoutAlignMode,
                        )
                        infos.add(info)
                    }

                    // Video-type slots store the material duration in time as a Double, together
                    // with the volume key and audio value.
                    2 -> {
                        val info = RenderInfo(
                            renderMapKey = album.renderMapKey,
                            story = "Video/Image",
                            type = RenderType.VIDEO.value,
                            title = album.inputPath,
                            width = album.aspectWidth,
                            height = album.aspectHeight,
                            time = album.duration.toDouble(),
                            volumeMapKey = album.volumeMapKey,
                            audioValue = album.audioValue
                        )
                        infos.add(info)
                    }

                    1000 -> {
                        val info = RenderInfo(
                            renderMapKey = album.renderMapKey,
                            story = "Video/Image",
                            type = RenderType.RECORD_VIDEO.value,
                            title = album.inputPath,
                            width = album.aspectWidth,
                            height = album.aspectHeight,
                            time = album.duration.toDouble(),
                            volumeMapKey = album.volumeMapKey,
                            audioValue = album.audioValue
                        )
                        // templateMaterials is non-null here because a null one returned earlier.
                        // The user-editable list is filled with new ActionModel objects, so edits
                        // to adjustSpeedModel leave the defaults that buildAdjustSpeedJson reads
                        // unchanged.
                        info.defaultAdjustSpeedModel =
                            buildActionModels(album.duration, templateMaterials.moreInfo)
                        for (item in info.defaultAdjustSpeedModel) {
                            info.adjustSpeedModel.add(
                                ActionModel(
                                    actionWord = item.actionWord,
                                    timeFraction = item.timeFraction
                                )
                            )
                        }
                        infos.add(info)
                    }

                    100 -> {
                        val info = RenderInfo(
                            renderMapKey = album.renderMapKey,
                            story = "Video/Image",
                            type = RenderType.VIDEO_OR_IMAGE.value,
                            title = album.inputPath,
                            width = album.aspectWidth,
                            height = album.aspectHeight,
                            time = album.duration.toDouble(),
                            volumeMapKey = album.volumeMapKey,
                            audioValue = album.audioValue
                        )
                        infos.add(info)
                    }

                    else -> {}
                }
            }
            return infos
        }
    }

    val templateMaterials = MutableLiveData<TemplateMaterials?>()
    val templateModel = MutableLiveData<QuabeVoTemplateModel?>()
    /**
     * Assigned by callers; the queries below and the render pipeline read it, and the pipeline
     * mutates its elements in place.
     */
    var renderInfos: List<RenderInfo> = ArrayList()
    /**
     * Set to 100 by reset and applyTemplate.
     */
    val progress = MutableLiveData<Int>()
    val storyText = MutableLiveData<String>()
    val durationRange = MutableLiveData<Range<Int>>()
    val durationSeconds = MutableLiveData<Pair<Int, Int>>()
    /**
     * Starts from the needCheckTextContent preference and can be true only while that preference
     * is on; checkTextContent skips the server when it is false.
     */
    var textCheckEnabled = true

    /**
     * Passing the preference value itself makes the flag equal to the preference at creation.
     */
    init {
        val isEnabled = AppPrefs.needCheckTextContent
        updateTextCheck(isEnabled)
    }


    fun bindActivity(activity: RenderActivity) {
    }

    /**
     * Only VIDEO and VIDEO_OR_IMAGE slots count as video here; recorded-video and image slots do
     * not.
     */
    fun hasNoVideo(): Boolean {
        return renderInfos.none { it.type == RenderType.VIDEO.value || it.type == RenderType.VIDEO_OR_IMAGE.value }
    }

    fun hasPreProcess(): Boolean {
        return renderInfos.any { it.preProcessMode != 0 }
    }

    /**
     * 第一个非文案
     */
    fun isFirstNotText(): Boolean {
        // Both first-slot checks answer false while showReplaceTextTip is set, and recorded-video
        // slots are ignored when finding the first slot.
        if (AppPrefs.showReplaceTextTip) return false
        val filtered =
            renderInfos.filter { it.type == RenderType.VIDEO.value || it.type == RenderType.VIDEO_OR_IMAGE.value || it.type == RenderType.IMAGE.value || it.type == RenderType.TEXT.value }
        return filtered.isNotEmpty() && filtered[0].type != RenderType.TEXT.value
    }

    /**
     * 第一个是文案
     */
    fun isFirstText(): Boolean {
        // Uses the same filter as isFirstNotText, so exactly one of the two is true when the tip
        // flag is off and a media or text slot exists.
        if (AppPrefs.showReplaceTextTip) return false
        val filtered =
            renderInfos.filter { it.type == RenderType.VIDEO.value || it.type == RenderType.VIDEO_OR_IMAGE.value || it.type == RenderType.IMAGE.value || it.type == RenderType.TEXT.value }
        return filtered.isNotEmpty() && filtered[0].type == RenderType.TEXT.value
    }

    /**
     * Euclidean distance computed in Double; the result is never negative.
     */
    fun distance(startPoint: PointF, endpoint: PointF): Float {
        val distance = sqrt(
            (endpoint.x - startPoint.x).toDouble() * (endpoint.x - startPoint.x)
                    + (endpoint.y - startPoint.y) * (endpoint.y - startPoint.y)
        )
        return abs(distance.toFloat())
    }

    fun reset() {
        storyText.value = ""
        progress.value = 100
    }

    /**
     * The argument takes effect only while the needCheckTextContent preference is on; otherwise
     * checking is turned off regardless of it.
     */
    fun updateTextCheck(enable: Boolean) {
        val isEnabled = AppPrefs.needCheckTextContent
        textCheckEnabled = if (isEnabled) {
            enable
        } else {
            false
        }
    }

    /**
     * Angle in degrees from the dot product over the product of the lengths, between 0 and 180;
     * vectors (1,0) and (0,1) give 90. A zero-length vector makes the denominator zero and the
     * result NaN.
     */
    fun angleBetween(v1x: Float, v1y: Float, v2x: Float, v2y: Float): Float {
        val mag1 = sqrt(v1x.toDouble() * v1x + v1y * v1y)
        val mag2 = sqrt(v2x.toDouble() * v2x + v2y * v2y)
        return Math.toDegrees(acos((v1x * v2x + v1y * v2y) / (mag1 * mag2))).toFloat()
    }

    /**
     * Pairs the n-th image, video or video-or-image slot with the n-th entry of allMedias by
     * position, skipping text and recorded-video slots. flatMap merges the per-slot work, so slots
     * may finish in any order; the observable emits no items and completes once every slot has
     * completed.
     */
    fun buildRenderObservable(allMedias: List<LocalMedia>): Observable<Any> {
        val infos = renderInfos.filter { it.type == RenderType.VIDEO.value || it.type == RenderType.VIDEO_OR_IMAGE.value || it.type == RenderType.IMAGE.value }
        val indexedData = infos.mapIndexed { index, unit -> index to unit }
        return Observable.fromIterable(indexedData).flatMap {
            buildMediaObservable(allMedias, it)
        }
    }

    /**
     * The index is the slot's position among the filtered slots, not among all renderInfos.
     */
    fun buildMediaObservable(allMedias: List<LocalMedia>, info: Pair<Int, RenderInfo>): ObservableSource<Any>? {
        val media = allMedias.getOrNull(info.first) ?: return null
        return renderMediaAsync(media, info.second)
    }

    /**
     * Each slot's work starts on its own new thread when subscribed.
     */
    fun renderMediaAsync(media: LocalMedia, renderInfo: RenderInfo): Observable<Any> {
        return Observable.create(ObservableOnSubscribe<Any> { emitter ->
            processMediaAsync(media, renderInfo, emitter)
        }).subscribeOn(Schedulers.newThread())
    }

    /**
     * For a video, copies it to a temp file, skips invalid ones and trims it along with a
     * center-crop descriptor; for an image, decodes it, center-crops it to the slot aspect and
     * saves it. In both cases the RenderInfo is updated before the emitter completes, so
     * subscribers see the final paths on completion.
     */
    private fun processMediaAsync(media: LocalMedia, renderInfo: RenderInfo, emitter: ObservableEmitter<Any>) {
        if (MediaTypeChecker.isVideo(media.mimeType)) {
            val videoPathString = TemplateEffectManager.createTempVideoPath()
            val videoPathUri = Uri.parse(media.path)
            FileStorage.copyUriToFile(videoPathUri, videoPathString)

            // An invalid video completes without touching the slot, which keeps whatever values it
            // already had.
            if (!VideoMetadataReader.isValidVideo(videoPathString)) {
                emitter.onComplete()
                return
            }
            val videoSize = VideoMetadataReader.readVideoSize(videoPathString ?: "")
            if (videoSize != null) {
                val infoRect = Rect(0, 0, videoSize.width, videoSize.height)
                val sizeRect = Size(renderInfo.width, renderInfo.height)
                // The crop region has the slot's width-to-height aspect, placed within the video
                // frame.
                val targetRect = infoRect.centerCropOffsetAndSize(sizeRect)
                // The format is width:height:left:top:right:bottom, giving the source size
                // followed by the crop's left and top, then its width and height in right and bottom.
                val videoInfo = "${videoSize.width}:${videoSize.height}:${targetRect.left}:${targetRect.top}:${targetRect.right}:${targetRect.bottom}"
                val outputVideoPath = TemplateEffectManager.createTempVideoPath()
                // Trims from 0 to the media duration; the slot is updated and the emitter
                // completed only from onMessage, so this slot stays pending until that callback
                // runs.
                VideoTrimmer.trimVideo(CommonApplication.appContext, videoPathString, outputVideoPath, 0, media.duration, object : MetadataListener {

                    override fun onFinished() {
                        Log.e("TAG", "onStartTrim")
                    }

                    override fun onMessage(path: String?, k: String?) {
                        Log.e("TAG", "onFinishTrim")
                        // resetAddtionInfo runs before the trimmed path, the copied source path
                        // and the crop descriptor are stored.
                        renderInfo.resetAddtionInfo()
                        renderInfo.storyIsVideo = true
                        renderInfo.story = path ?: ""
                        renderInfo.originStoryPath = videoPathString
                        renderInfo.videoInfo = videoInfo
                        emitter.onComplete()
                    }
                }, infoRect, videoInfo)
            } else {
                emitter.onComplete()
            }
        } else {
            val cropImageFile = TemplateEffectManager.createCropImageFile()
            // Decodes with a requested bound of 960 by 960 into cropImageFile; a decode failure is
            // forwarded as an Rx error, which ends the merged observable.
            BitmapLoadUtils.decodeBitmapInBackground(
                CommonApplication.appContext, Uri.parse(media.path), Uri.fromFile(cropImageFile),
                960, 960, object : BitmapLoadCallback {

                    override fun onFailure(bitmapWorkerException: Exception) {
                        emitter.onError(bitmapWorkerException)
                    }

                    override fun onBitmapLoaded(bitmap: Bitmap, exifInfo: ExifInfo, imageInputPath: String, imageOutputPath: String?) {
                        // The decoder's output file is deleted, and the same path is then reused
                        // for the cropped bitmap written by ImageSaver.
                        FileUtils.delete(cropImageFile)
                        // Cropping and saving run on a new plain thread rather than in the decoder
                        // callback.
                        thread {
                            val rect = Rect(0, 0, bitmap.width, bitmap.height).centerCropRect(
                                Size(renderInfo.width, renderInfo.height)
                            )
                            // createBitmap throws if the rect from centerCropRect reaches outside
                            // the bitmap.
                            val croppedBitmap = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height())
                            ImageSaver.saveBitmap(croppedBitmap, cropImageFile)
                            // story points to the cropped file, while originStoryPath keeps the
                            // user's original media path.
                            renderInfo.storyIsVideo = false
                            renderInfo.story = cropImageFile.path
                            renderInfo.originStoryPath = media.path
                            emitter.onComplete()
                        }
                    }
                }
            )
        }
    }

    /**
     * A non-200 code throws with the server message, which surfaces as onError through the map in
     * checkTextContent. On success the flag follows is_reject, so further checks run only after a
     * rejection and while the preference is on.
     */
    fun checkTextResult(response: ApiResponse<CheckTextContentResponse>): Pair<Boolean, String?> {
        if (response.code != 200) {
            throw Exception(response.message)
        } else {
            val data = response.data
            updateTextCheck(data.is_reject)
            return Pair(data.is_reject, data.matched_item)
        }
    }

    fun checkTextContent(): Observable<Pair<Boolean, String?>> {
        val text = getAllText()
        // Empty text or disabled checking returns (false, "") at once without a network call.
        if (text.isEmpty() || !textCheckEnabled) return Observable.just(Pair(false, ""))
        return ApiClient.getApi().checkText(mapOf("text" to text))
            .map {
                checkTextResult(it)
            }
    }

    /**
     * Concatenates text-slot stories in slot order with no separator, so two slots holding "ab"
     * and "cd" give "abcd".
     */
    fun getAllText(): String {
        val filtered =
            renderInfos.filter { it.type == RenderType.TEXT.value }
        return filtered.joinToString(separator = "") { it.story }
    }

    /**
     * Returns the first recorded-video slot, or null if there is none.
     */
    fun findRecordVideo(): RenderInfo? {
        return renderInfos.find { it.type == RenderType.RECORD_VIDEO.value }
    }

    /**
     * The recorded-video slot is the one whose key actions are adjusted.
     */
    fun getAdjustRenderInfo(): RenderInfo? = findRecordVideo()

    /**
     * Same lookup as getAdjustRenderInfo.
     */
    fun currentRenderInfo(): RenderInfo? = findRecordVideo()

    /**
     * The template's preview video, shown beside the key actions.
     */
    fun adjustEventOptions(): String = getTemplateTitle()

    /**
     * Slots that need pre-processing show the upload dialog while media are replaced.
     */
    fun useMediaPreview(): Boolean = hasPreProcess()

    /**
     * Slots shown in the material list: media and text.
     */
    val materialCount: Int
        get() = countMediaAndText()

    /**
     * Counts the same slot types that isFirstText and isFirstNotText consider.
     */
    fun countMediaAndText(): Int {
        return renderInfos.filter { it.type == RenderType.VIDEO.value || it.type == RenderType.VIDEO_OR_IMAGE.value || it.type == RenderType.IMAGE.value || it.type == RenderType.TEXT.value }.size
    }

    fun getTemplateTitle(): String {
        // Without a template model the result is empty; otherwise it is the template directory
        // path followed directly by the preview video name, with no separator added here.
        val path = TemplateEffectManager.getTemplateDirPath(templateModel.value ?: return "")
        return path + templateMaterials.value?.moreInfo?.previewVideoName
    }

    /**
     * 获取视频和图片数量
     */
    fun countVideoAndImage(): Int {
        // Uses the same filter as buildRenderObservable, so it equals the number of slots that are
        // paired with allMedias by index.
        return renderInfos.filter { it.type == RenderType.VIDEO.value || it.type == RenderType.VIDEO_OR_IMAGE.value || it.type == RenderType.IMAGE.value }.size
    }

    /**
     * Publishes the template's output audio path as storyText, a range from 0 to the duration,
     * full progress, and the duration in seconds twice as a pair.
     */
    fun applyTemplate(quabeVoTemplateModel: QuabeVoTemplateModel) {
        storyText.value = TemplateEffectManager.getOutputMp3Path(quabeVoTemplateModel)
        durationRange.value = Range(0, quabeVoTemplateModel.getDuration())
        this.progress.value = 100
        durationSeconds.value = Pair(quabeVoTemplateModel.getDurationSecond(), quabeVoTemplateModel.getDurationSecond())
    }
}
