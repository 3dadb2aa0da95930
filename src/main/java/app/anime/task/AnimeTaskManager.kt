/*
 * Runs one anime-style image job at a time. It prepares an optional mask, uploads the user's
 * photo, submits the job to the server and polls until an image is ready; for templates with a zip
 * it then composes a video from that image. Progress and state are published through
 * resultLiveData on a 0–10000 scale. taskRecord holds the paths and the job id, and saveTaskRecord
 * persists it in preferences so the init block can resume or report the job after a restart. Work
 * runs on RxJava io threads, while animators, rendering and the setValue calls run on the main
 * thread. A finished job is moved into a saved work, and navigateToResult or clearIfComplete then
 * clears it with reset.
 */
package app.anime.task

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsReporter
import app.analytics.AnalyticsTracker
import app.database.DatabaseProvider
import app.dialog.centerCropBitmap
import app.dialog.showShortToast
import app.editor2.EditorCallback
import app.media.ImageSaver
import app.net.sign.ApiClient
import app.net.sign.OssUploader
import app.preview.media.RenderViewModel
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.PreferenceStore
import app.prefs.delegate.animeAITaskRecord
import app.progress.FileDownloader
import app.repository.UserDataRepository
import app.state.SharedValue
import app.storage.FileStorage
import app.template.store.TemplateEffectManager
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.FileUtils
import com.google.gson.Gson
import com.tallerex.quabevo.R
import com.tallerex.quabevo.CommonApplication
import com.tallerex.quabevo.activity.animeimageresult.AnimeImageResultActivity
import com.tallerex.quabevo.activity.export.ExportActivity
import com.tallerex.quabevo.activity.processinganime.ProcessingAnimeActivity
import com.tallerex.quabevo.database.entity.ImageWorkData
import com.tallerex.quabevo.database.entity.TemplateMaterials
import com.tallerex.quabevo.database.entity.WorkData
import com.tallerex.quabevo.models.AnimeJobResult
import com.tallerex.quabevo.models.AnimeStyleModel
import com.tallerex.quabevo.models.ChangeFaceType
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import com.tallerex.quabevo.models.RenderInfo
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers
import app.common.media.ImageTransformer
import video.compose.VideoComposer
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.min

/**
 * Holds a single global job. startTemplateProcessing replaces taskRecord unconditionally, even if
 * an earlier chain is still running.
 */
object AnimeTaskManager {

    /** 保存上一任务的状态（未完成的） */
    var taskRecord: AnimeAITaskRecord? = null
        /**
         * Its id stays "0" until the server returns a job id, and init treats a record with id "0"
         * as nothing to resume. The running chain changes this object in place through its alias
         * h.
         */
        private set

    /** 任务的当前状态 */
    var state = ChangeFaceState.IDLE
        /**
         * Written from io threads inside the chains and read by navigateToResult; reset always
         * returns it to IDLE.
         */
        private set

    /** 任务进度与状态 */
    val resultLiveData = MutableLiveData<AnimeAIState>()

    /**
     * Runs on the first access of the object. Because it calls setValue, that first access has to
     * happen on the main thread. The stored JSON is whatever saveTaskRecord or reset last wrote.
     */
    init {
        // 恢复上次未完成的任务（如果有）
        taskRecord = Gson().fromJson<AnimeAITaskRecord>(
            AppPrefs.animeAITaskRecord,
            AnimeAITaskRecord::class.java
        )
        // Picks the resume point from which paths are filled. A result path means finished
        // (10000). No anime path means the server job still has to be polled. An anime path
        // without a result means only video composing is left. Both resume cases restart work and
        // show 9500, and a record without a template falls through to IDLE.
        kotlin.run {
            if (taskRecord?.id != "0" && !(taskRecord?.resultPath.isNullOrEmpty()) && taskRecord?.template != null && !(taskRecord?.resultPath.isNullOrEmpty())) {
                state = ChangeFaceState.COMPLETE
                resultLiveData.setValue(AnimeAIState(10000, state, ""))
                return@run
            }
            if (taskRecord?.id != "0" && taskRecord?.resultPath.isNullOrEmpty() && taskRecord?.template != null && taskRecord?.animePath.isNullOrEmpty()) {
                // state must be set before startProcessing, which branches on it to choose between
                // polling the job and going straight to composing.
                state = ChangeFaceState.PROCESSING_ANIME
                startProcessing()
                resultLiveData.setValue(AnimeAIState(9500, state, ""))
                return@run
            }
            if (taskRecord?.id != "0" && taskRecord?.resultPath.isNullOrEmpty() && taskRecord?.template != null && !(taskRecord?.animePath.isNullOrEmpty()) && (taskRecord?.resultPath.isNullOrEmpty())) {
                state = ChangeFaceState.PROCESSING_TEMPLATE
                startProcessing()
                resultLiveData.setValue(AnimeAIState(9500, state, ""))
                return@run
            }
            state = ChangeFaceState.IDLE
            resultLiveData.setValue(AnimeAIState(0, state, ""))
        }
    }

    /**
     * 根据动漫风格生成一个模板
     */
    fun createTemplateModel(animeStyleModel: AnimeStyleModel, width: Int, height: Int): QuabeVoTemplateModel {
        // A missing style id becomes 0; sub_type and keyword_id are copied unchanged, and the
        // caller supplies the output size.
        val id = animeStyleModel.id ?: 0
        val subType = animeStyleModel.sub_type
        val keywordId = animeStyleModel.keyword_id
        return QuabeVoTemplateModel(
            id = id,
            height = height,
            width = width,
            sub_type = subType,
            keyword_id = keywordId
        )
    }

    /**
     * 启动一段全新的任务：处理imagePath(用户选择的图片的路径)
     */
    fun startTemplateProcessing(
        imagePath: String, movieTemplate: QuabeVoTemplateModel,
        inPaintPath: String? = ""
    ) {
        // 1 更新任务耗时前的准备工作
        // 1.1 生成新的任务记录
        taskRecord = AnimeAITaskRecord("0", movieTemplate, imagePath, "", "", "")
        // Preparing is published at progress 0 with postValue, so this step works from any thread.
        state = ChangeFaceState.PROCESSING_PREPARING
        resultLiveData.postValue(AnimeAIState(0, state, ""))

        //假进度条
        var fakePbAnimator: ValueAnimator? = null
        // 1.2 开始逐个执行处理任务
        val startTime = System.currentTimeMillis()
        // Filled in only by the mask upload step and read later when the job parameters are built,
        // so those steps must keep their order. It stays empty when no mask is used.
        var imageAnimeMaskRemotePath = ""
        // h is the same object as taskRecord, so every write through h changes the record that
        // saveTaskRecord persists.
        var h = taskRecord
        h?.userPath = imagePath
        // Placeholders; the map step below replaces them with the rotated photo's real size before
        // the job is submitted.
        var width = 100
        var height = 100

        // 2 组织任务流程
        Observable.create<String> { emitter ->
            val bmpSrc = ImageTransformer.transform(ImageSaver.loadRotatedBitmap(imagePath))
            val localMaskPath =
                FileStorage.getTempFilePath(System.currentTimeMillis().toString() + ".png")
            ImageSaver.saveBitmap(bmpSrc, File(localMaskPath))
            h?.animeMaskPath = localMaskPath
            // An empty path means no mask. For example, cutout type with an inpaint image emits
            // that image, cutout without inpaint emits the temp file, and other types without
            // inpaint emit the empty path.
            if (movieTemplate.getChangeFaceType() != ChangeFaceType.ANIME_AI_WITH_CUTOUT && inPaintPath.isNullOrEmpty()) {
                emitter.onNext("")
            } else {
                if (inPaintPath.isNullOrEmpty()) {
                    emitter.onNext(localMaskPath)
                } else {
                    h?.animeMaskPath = inPaintPath
                    emitter.onNext(inPaintPath)
                }
            }
        }
            .map { s ->
                val bmp = ImageSaver.loadRotatedBitmap(imagePath)
                // The photo's size is read even when there is no mask, because it goes into the
                // job request.
                width = bmp.width
                height = bmp.height
                if (s.isEmpty()) {
                    return@map ""
                }
                val decode = ImageSaver.loadRotatedBitmap(s)
                // The mask source is binarised by convertToMask and written as a new temp PNG,
                // which is the file that gets uploaded.
                val convertToMask = convertToMask(decode)
                val localMaskPath =
                    FileStorage.getTempFilePath(System.currentTimeMillis().toString() + ".png")
                ImageSaver.saveBitmap(convertToMask, File(localMaskPath))
                localMaskPath
            }
            .flatMap { maskPath ->
                // 上传遮罩图（如果有）
                if (maskPath.isEmpty()) {
                    // With no mask, an empty value is passed on, so the remote mask path stays
                    // empty in the request.
                    Observable.just("")
                } else {
                    // Each upload fetches its own token first. The local mask file is deleted once
                    // its upload returns the remote path.
                    ApiClient.getApi()
                        .getAliyunToken(LinkedHashMap())
                        .flatMap { t -> OssUploader.uploadFile(maskPath, t.data.token) }
                        .map {
                            // 删掉本地文件
                            FileUtils.delete(maskPath)
                            imageAnimeMaskRemotePath = it
                            imageAnimeMaskRemotePath
                        }
                }
            }.flatMap {
                // 获取阿里云oss token
                ApiClient.getApi().getAliyunToken(LinkedHashMap())
            }.flatMap { t ->
                //上传原图
                OssUploader.uploadFile(imagePath, t.data.token)
            }.flatMap { s2 ->
                // 检测图片内容
                ApiClient.getApi().checkImage(mapOf("imgurl" to s2)).map {
                    // A failed check or a rejected image ends the chain with an error, which the
                    // subscriber turns into IDLE plus this message.
                    if (!it.success() || it.data.is_reject) throw Exception("图片不合法")
                    s2
                }
            }.flatMap { sourceRemotePath ->
                val fp = mapOf(
                    "image" to sourceRemotePath,
                    "mask_image" to imageAnimeMaskRemotePath,
                    "keyword_id" to (movieTemplate.keyword_id ?: ""),
                    "sub_type" to (movieTemplate.sub_type ?: 0),
                    "width" to width,
                    "height" to height,
                    "template_id" to movieTemplate.id,
                )
                // A non-200 code clears the task and throws the server message, so the error
                // handler below also runs its reset.
                ApiClient.getApi().submitAnimeJob(fp).flatMap { r ->
                    if (r.code != 200) {
                        ApiClient.getApi().checkAnimeJob(mapOf("job_id" to "donothing"))
                            .subscribeOn(Schedulers.io())
                            .subscribe({
                            }, {
                            }, {
                            })
                        reset()
                        throw Exception(r.message)
                    }
                    Observable.just(r.data)
                }
            }.flatMap { job ->
                // 模板需要合成视频时，先下载模板
                if (isTemplateZipped()) {
                    // Waits for the template download callback before passing the job on; the job
                    // result is emitted unchanged.
                    Observable.create<AnimeJobResult> { emitter ->
                        movieTemplate.downloadTemplateWithoutUI { _, _ ->
                            emitter.onNext(job)
                        }
                    }
                } else {
                    Observable.just(job)
                }
            }
            .map {
                //执行动漫
                state = ChangeFaceState.PROCESSING_ANIME
                // The record is first persisted here, once the server job id is known, so from now
                // on a restart can resume by polling this id.
                h?.id = it.job_id ?: ""
                saveTaskRecord()

                // ValueAnimator has to be created and started on a thread with a Looper, hence the
                // main executor. Progress is fraction × 0.95 × 10000, topping out at 9500 so that
                // real completion at 10000 stays distinct; a fraction of 0.5 posts 4750.
                ContextCompat.getMainExecutor(CommonApplication.appContext).execute {
                    fakePbAnimator = ValueAnimator()
                    fakePbAnimator?.setFloatValues(0f, 1f)
                    fakePbAnimator?.addUpdateListener { animator ->
                        resultLiveData.postValue(
                            AnimeAIState(
                                (animator.animatedFraction * 0.95f * 10000).toInt(),
                                state,
                                ""
                            )
                        )
                    }
                    // The fake progress lasts as long as the server's suggested wait: a wait of 20
                    // gives 20000 ms, and a missing wait gives 1000 ms.
                    fakePbAnimator?.duration = (it.wait ?: 1L) * 1000L
                    fakePbAnimator?.start()
                }

                it
            }
            .flatMap {
                // The first poll happens only after the suggested wait, which is again 1 second
                // when it is missing.
                Observable.just(it)
                    .delay(
                        it.wait ?: 1L, TimeUnit.SECONDS
                    )
            }.flatMap {
                // Status 1 means done and passes the result on. Status 0 becomes the NORESULT
                // error that is retried. Any other status, or a non-200 code, fails the whole task
                // with the server's message.
                ApiClient.getApi().checkAnimeJob(mapOf("job_id" to (it.job_id ?: "")))
                    .flatMap {
                        if (it.code == 200) {
                            if (it.data.status == 1)
                                Observable.just(it.data)
                            else if (it.data.status == 0) Observable.error(Exception("NORESULT"))
                            else
                                Observable.error(Exception(it.data.msg.toString()))
                        } else {
                            Observable.error(Exception(it.message))
                        }

                    }.retryWhen { r ->
                        AtomicInteger()
                        // Only NORESULT is retried, after a 6-second timer each time; any other
                        // error is rethrown inside the filter, which ends the retry with that
                        // error. There is no limit on attempts, so polling continues while the
                        // status stays 0. Example: a wait of 10 followed by two status-0 replies
                        // gives a result after about 10 + 6 + 6 seconds.
                        r.filter { throwable ->
                            if (throwable.message == "NORESULT") {
                                throwable.message == "NORESULT"
                            } else
                                throw Exception(throwable.message)
                        }
                            .flatMap {
                                Observable.timer(
                                    6L,
                                    TimeUnit.SECONDS
                                )
                            }.doOnComplete {
                            }
                    }
            }
            .flatMap {
                //下载文件
                val localVideoPath =
                    FileStorage.getTempFilePath(System.currentTimeMillis().toString() + ".png")
                // The result image is downloaded into a new temp PNG, and the emitted value is
                // used below as the local path of the anime image.
                FileDownloader().download(it.image ?: "", File(localVideoPath))
            }
            .flatMap {
                // Zipped templates still need a video. The state moves to PROCESSING_TEMPLATE and
                // the anime path is persisted first, so after a restart init can resume at
                // composing.
                if (isTemplateZipped()) {
                    state = ChangeFaceState.PROCESSING_TEMPLATE
                    h?.animePath = it
                    saveTaskRecord()
                    // take(1) uses the first emission of the template's materials from the
                    // database and ignores later updates.
                    DatabaseProvider.database
                        .settingsDao()
                        .findById(movieTemplate.id.toString())
                        .take(1).map { tt ->
                            Pair(it, tt)
                        }.flatMap { pair ->
                            val ratioWidth =
                                pair.second.materials?.filter { m -> m.preProcessMode == 0 }
                                    ?.getOrNull(
                                        0
                                    )?.aspectWidth ?: 1
                            // The crop aspect comes from the first material with preProcessMode 0,
                            // each side falling back to 1. A 9:16 material crops both images to
                            // 9:16, while having no such material gives a square crop.
                            val ratioHeight =
                                pair.second.materials?.filter { m -> m.preProcessMode == 0 }
                                    ?.getOrNull(
                                        0
                                    )?.aspectHeight ?: 1

                            val sourceBitmap = ImageSaver.loadRotatedBitmap(pair.first)
                            val targetBitmap = ImageSaver.loadRotatedBitmap(imagePath)

                            val sourceBitmapCausal =
                                centerCropBitmap(ratioWidth, ratioHeight, sourceBitmap)
                            val targetBitmapCausal =
                                centerCropBitmap(ratioWidth, ratioHeight, targetBitmap)

                            //保存裁剪后的图片
                            val targetCropFile =
                                TemplateEffectManager.createCropImageFile()
                            val sourceCropFile =
                                TemplateEffectManager.createCropImageFile()

                            // The anime crop goes to the material with preProcessMode 2, and the
                            // user photo crop goes to the first material with any other mode.
                            ImageSaver.saveBitmap(sourceBitmapCausal, targetCropFile)
                            ImageSaver.saveBitmap(targetBitmapCausal, sourceCropFile)

                            pair.second.materials?.find {
                                it.preProcessMode == 2
                            }?.inputPath =
                                targetCropFile.absolutePath
                            pair.second.materials?.find { it.preProcessMode != 2 }?.inputPath =
                                sourceCropFile.absolutePath

                            // SharedValue is set to 1 while a VideoComposer render runs and back
                            // to 0 when it completes or fails. This loop therefore checks every 5
                            // seconds on the io thread until no other render is active.
                            while (true) {
                                if (SharedValue.value == 1)
                                    Thread.sleep(5000)
                                else
                                    break
                            }

                            // Emits the composed video path when rendering completes, so the
                            // chain's result becomes that path instead of the image.
                            createVideoObservable(pair.second, movieTemplate)

                        }
                } else {
                    // Without a zip, the downloaded anime image is itself the final result.
                    h?.animePath = it
                    h?.resultPath = it
                    Observable.just(it)
                }
            }
            .subscribeOn(Schedulers.io())
            .subscribe({ s ->
                //计算耗时
                val processingTime = (System.currentTimeMillis() - startTime) / 1000
                // The animator was created on the main thread and is cancelled there too.
                ContextCompat.getMainExecutor(CommonApplication.appContext).execute {
                    fakePbAnimator?.cancel()
                    fakePbAnimator = null
                }
                // saveWork or saveImageWork moves the files and rewrites the paths before
                // saveTaskRecord runs, so the persisted record points at the saved work rather
                // than at temp files.
                h?.resultPath = s
                if (isTemplateZipped())
                    saveWork(movieTemplate)
                else
                    saveImageWork(movieTemplate)
                saveTaskRecord()
                state = ChangeFaceState.COMPLETE
                resultLiveData.postValue(AnimeAIState(10000, state, ""))
                // 上报换脸成功事件
                AnalyticsTracker.changeFaceSuccess()
            }, {
                ContextCompat.getMainExecutor(CommonApplication.appContext).execute {
                    fakePbAnimator?.cancel()
                    fakePbAnimator = null
                }
                // Any failure in the chain ends here, including the rejection and server errors
                // above. The task is cleared and IDLE is posted at progress 0 with the error
                // message.
                reset()
                resultLiveData.postValue(AnimeAIState(0, ChangeFaceState.IDLE, it.message.toString()))
                // 上报错误
                AnalyticsReporter.handleError(it)
                // 上报换脸失败事件
                AnalyticsTracker.changeFaceFailed()
                // Only messages containing the version text also show the localized version-check
                // toast.
                it.message?.takeIf { str -> str.contains("Version valid") }?.let {
                    val msg = CommonApplication.appContext
                        .getString(R.string.template_version_check_failed)
                    showShortToast(msg)
                }
            }, {
            })
    }

    // 恢复未完成的任务
    fun startProcessing() {
        // Resumes from the current state. PROCESSING_ANIME polls the saved job id with the same
        // 6-second NORESULT retry and downloads the image; otherwise the saved anime path is used
        // as it is. There is no initial delay and no fake progress here.
        Observable.just("")
            .flatMap {
                if (state == ChangeFaceState.PROCESSING_ANIME) {
                    ApiClient.getApi().checkAnimeJob(mapOf("job_id" to (taskRecord?.id ?: 0)))
                        .flatMap {
                            if (it.code == 200) {
                                if (it.data.status == 1)
                                    Observable.just(it.data)
                                else if (it.data.status == 0) Observable.error(Exception("NORESULT"))
                                else
                                    Observable.error(Exception(it.data.msg.toString()))
                            } else {
                                Observable.error(Exception(it.message))
                            }
                        }.retryWhen { r ->
                            AtomicInteger()
                            r.filter { throwable ->
                                if (throwable.message == "NORESULT") {
                                    throwable.message == "NORESULT"
                                } else
                                    throw Exception(throwable.message)
                            }
                                .flatMap {
                                    Observable.timer(6L, TimeUnit.SECONDS)
                                }.doOnComplete {
                                }
                        }
                        .flatMap {
                            //下载文件
                            val localPath = FileStorage.getTempFilePath(System.currentTimeMillis().toString() + ".png")
                            FileDownloader().download(it.image ?: "", File(localPath))
                        }
                } else {
                    // Reached in the PROCESSING_TEMPLATE case, where init has already checked that
                    // animePath is not empty.
                    Observable.just<String>(taskRecord?.animePath)
                }
            }
            .flatMap {
                handleTemplateResult(it)
            }
            .subscribeOn(Schedulers.io())
            .subscribe({ s ->
                onProcessingComplete(s)
            }, {
                onProcessingError(it)
            }, {
                onProcessingFinished()
            })
    }

    /**
     * Same branching as the last step of startTemplateProcessing, but it reads the template from
     * taskRecord instead of from a parameter.
     */
    private fun handleTemplateResult(resultPath: String): Observable<String> {
        return if (isTemplateZipped()) {
            state = ChangeFaceState.PROCESSING_TEMPLATE
            taskRecord?.animePath = resultPath
            saveTaskRecord()

            // A missing template id becomes an empty id for the database lookup.
            val templateId = taskRecord?.template?.id?.toString() ?: ""
            DatabaseProvider.database
                .settingsDao()
                .findById(templateId)
                .take(1)
                .map { templateMaterials -> Pair(resultPath, templateMaterials) }
                .flatMap { pair -> processTemplateMaterials(pair) }
        } else {
            taskRecord?.animePath = resultPath
            taskRecord?.resultPath = resultPath
            Observable.just(resultPath)
        }
    }

    /**
     * Same crop-and-assign steps as the inline version in startTemplateProcessing, with the user
     * photo taken from taskRecord.userPath.
     */
    private fun processTemplateMaterials(pair: Pair<String, TemplateMaterials>): Observable<String> {
        val ratioWidth = pair.second.materials?.filter { m -> m.preProcessMode == 0 }
            ?.getOrNull(0)?.aspectWidth ?: 1
        val ratioHeight = pair.second.materials?.filter { m -> m.preProcessMode == 0 }
            ?.getOrNull(0)?.aspectHeight ?: 1

        val sourceBitmap = ImageSaver.loadRotatedBitmap(pair.first)
        val targetBitmap = ImageSaver.loadRotatedBitmap(taskRecord?.userPath ?: "")

        val sourceBitmapCausal = centerCropBitmap(ratioWidth, ratioHeight, sourceBitmap)
        val targetBitmapCausal = centerCropBitmap(ratioWidth, ratioHeight, targetBitmap)

        val targetCropFile = TemplateEffectManager.createCropImageFile()
        val sourceCropFile = TemplateEffectManager.createCropImageFile()

        ImageSaver.saveBitmap(sourceBitmapCausal, targetCropFile.absoluteFile)
        ImageSaver.saveBitmap(targetBitmapCausal, sourceCropFile.absoluteFile)

        pair.second.materials?.find { it.preProcessMode == 2 }?.inputPath =
            targetCropFile.absolutePath
        pair.second.materials?.find { it.preProcessMode != 2 }?.inputPath =
            sourceCropFile.absolutePath

        while (true) {
            if (SharedValue.value == 1) {
                Thread.sleep(5000)
            } else {
                break
            }
        }

        // Throws if taskRecord or its template has been cleared meanwhile; the exception inside
        // flatMap ends the chain in onProcessingError.
        return createVideoObservable(pair.second, taskRecord?.template!!)
    }

    /**
     * Follows the success handler of startTemplateProcessing: store the final path, move the files
     * into a work, persist, then post COMPLETE at 10000.
     */
    private fun onProcessingComplete(s: String) {
        val template = taskRecord?.template
        if (template != null) {
            taskRecord?.resultPath = s
            if (isTemplateZipped()) {
                saveWork(template)
            } else {
                saveImageWork(template)
            }
            saveTaskRecord()
            state = ChangeFaceState.COMPLETE
            resultLiveData.postValue(AnimeAIState(10000, state, ""))
        }
        // Without a template nothing is saved, yet the state still becomes COMPLETE.
        if (taskRecord?.template == null) {
            state = ChangeFaceState.COMPLETE
            resultLiveData.postValue(AnimeAIState(10000, state, ""))
        }
    }

    /**
     * Clears the task and posts IDLE at progress 10000 with the localized message, whereas the
     * fresh-task handler posts 0.
     */
    private fun onProcessingError(it: Throwable) {
        reset()
        val localizedMessage = it.localizedMessage
        resultLiveData.postValue(AnimeAIState(10000, ChangeFaceState.IDLE, localizedMessage))
        // 上报错误
        AnalyticsReporter.handleError(it)
    }

    private fun onProcessingFinished() {
    }

    /**
     * 根据任务状态跳转
     */
    fun navigateToResult(context: Context, callback: (() -> Unit)? = null) {
        // IDLE runs the callback and clears. Any processing state opens the processing screen and
        // keeps the task. COMPLETE opens the result and then clears. Uses setValue, so it must be
        // called on the main thread.
        when (state) {
            ChangeFaceState.IDLE -> {
                callback?.invoke()
                resultLiveData.setValue(AnimeAIState(0, ChangeFaceState.IDLE, ""))
                reset()
            }

            ChangeFaceState.PROCESSING_ANIME, ChangeFaceState.PROCESSING_TEMPLATE, ChangeFaceState.PROCESSING_PREPARING -> {
                // 未完成，打开处理页
                ProcessingAnimeActivity.launch(context)
            }

            ChangeFaceState.COMPLETE -> {
                // 处理完成后，进行跳转，并标记完成
                val path = taskRecord?.resultPath
                // A completed record without a result path cannot be shown, so it is cleared
                // instead.
                if (path == null) {
                    resultLiveData.setValue(AnimeAIState(0, ChangeFaceState.IDLE, ""))
                    reset()
                    return
                }
                // A path ending in .mp4 is treated as a video. Anything else, such as the work
                // directory that saveImageWork stores as resultPath, opens the image result
                // screen.
                if (path.endsWith(".mp4")) {
                    // A zero template height would make the ratio below meaningless, so the task
                    // is cleared with an invalid-template toast instead.
                    if (taskRecord?.template?.height == 0) {
                        callback?.invoke()
                        resultLiveData.setValue(AnimeAIState(0, ChangeFaceState.IDLE, ""))
                        reset()
                        showShortToast(context.getString(R.string.invalidate_template))
                        return
                    }
                    if (taskRecord?.template?.height == 0) {
                        reset()
                        return
                    }
                    // Width over height, with fallbacks of 9 and 16; a 720×1280 template gives
                    // 0.5625.
                    val ratio =
                        (taskRecord?.template?.width?.toFloat() ?: 9f) / (taskRecord?.template?.height?.toFloat()
                            ?: 16f)
                    ExportActivity.launch(
                        context,
                        path,
                        ratio,
                        taskRecord?.template?.getName() ?: "",
                        taskRecord?.template?.not_shot ?: 2,
                        false,
                        animePath = taskRecord?.animePath ?: ""
                    )

                } else {
                    AnimeImageResultActivity.start(context, path)
                }
                // The result screen has already been started, so the task is cleared after handing
                // off.
                callback?.invoke()
                resultLiveData.setValue(AnimeAIState(0, ChangeFaceState.IDLE, ""))
                reset()
            }
        }
    }

    /**
     * 任务已完成时清除任务
     */
    fun clearIfComplete() {
        // Only a finished task is cleared; running tasks are left untouched. Uses setValue, so
        // call it on the main thread.
        if (state == ChangeFaceState.COMPLETE) {
            resultLiveData.setValue(AnimeAIState(0, ChangeFaceState.IDLE, ""))
            reset()
        }
    }

    /**
     * 重置任务状态
     */
    fun reset() {
        // Posts nothing to resultLiveData, so each caller posts the state it needs. It also does
        // not stop a chain that is still running.
        state = ChangeFaceState.IDLE
        taskRecord = null
        AppPrefs.animeAITaskRecord = "{}"
    }

    fun saveTaskRecord() {
        // Serialises the whole record, including the template, so init can rebuild it. Called
        // after steps that change paths or the job id.
        val json = Gson().toJson(taskRecord)
        AppPrefs.animeAITaskRecord = json
    }

    /* 保存为本地图片作品，并把任务文件移入作品目录 */
    fun saveImageWork(movieTemplate: QuabeVoTemplateModel) {
        // Each file present in the record is moved into the new work directory, replacing any file
        // already there, and the record is updated to the new path.
        val workDir = FileStorage.newImageWorkDir(movieTemplate)
        if (!taskRecord?.userPath.isNullOrEmpty()) {
            val userImagePath = AnimeFilePaths.getAnimeBeforePath(workDir)
            FileUtils.move(taskRecord?.userPath, userImagePath) { _, _ -> true }
            taskRecord?.userPath = userImagePath
        }
        if (!taskRecord?.animePath.isNullOrEmpty()) {
            val animeImagePath = AnimeFilePaths.getAnimeResultPath(workDir)
            FileUtils.move(taskRecord?.animePath, animeImagePath) { _, _ -> true }
            taskRecord?.animePath = animeImagePath
        }
        if (!taskRecord?.animeMaskPath.isNullOrEmpty()) {
            val maskImagePath = AnimeFilePaths.getAnimeMaskPath(workDir)
            FileUtils.move(taskRecord?.animeMaskPath, maskImagePath) { _, _ -> true }
            taskRecord?.animeMaskPath = maskImagePath
        }
        // For image works the result path becomes the directory itself, which navigateToResult
        // then opens with the image result screen.
        taskRecord?.resultPath = workDir
        val quabevoTemplateJson = Gson().toJson(taskRecord?.template)
        // Fallbacks are an empty template name, not_shot 2 and a 9×16 size. The id is the current
        // time in milliseconds as a string.
        val imageWorkData = ImageWorkData(
            System.currentTimeMillis().toString(),
            taskRecord?.template?.getName() ?: "",
            taskRecord?.template?.not_shot ?: 2,
            workDir,
            quabevoTemplateJson,
            taskRecord?.template?.width ?: 9,
            taskRecord?.template?.height ?: 16,
            System.currentTimeMillis()
        )
        UserDataRepository.saveImageWork(
            imageWorkData
        )
    }

    /* 保存为本地视频作品，并把任务文件移入作品目录 */
    fun saveWork(movieTemplate: QuabeVoTemplateModel) {
        // Does nothing for templates without a zip; those are saved through saveImageWork.
        if (isTemplateZipped()) {
            val workDir = FileStorage.newWorkDir(movieTemplate)
            if (!taskRecord?.userPath.isNullOrEmpty()) {
                val userImagePath = AnimeFilePaths.getAnimeBeforePath(workDir)
                FileUtils.move(taskRecord?.userPath, userImagePath) { _, _ -> true }
                taskRecord?.userPath = userImagePath
            }
            if (!taskRecord?.animePath.isNullOrEmpty()) {
                val animeImagePath = AnimeFilePaths.getAnimeResultPath(workDir)
                FileUtils.move(taskRecord?.animePath, animeImagePath) { _, _ -> true }
                taskRecord?.animePath = animeImagePath
            }
            if (!taskRecord?.animeMaskPath.isNullOrEmpty()) {
                val maskImagePath = AnimeFilePaths.getAnimeMaskPath(workDir)
                FileUtils.move(taskRecord?.animeMaskPath, maskImagePath) { _, _ -> true }
                taskRecord?.animeMaskPath = maskImagePath
            }
            // Unlike image works, the composed video is moved too, and resultPath then points at
            // that file.
            if (!taskRecord?.resultPath.isNullOrEmpty()) {
                val resultVideoPath = AnimeFilePaths.getResultVideoPath(workDir)
                FileUtils.move(taskRecord?.resultPath, resultVideoPath) { _, _ -> true }
                taskRecord?.resultPath = resultVideoPath
            }
            val workData = WorkData(
                System.currentTimeMillis().toString(),
                taskRecord?.template?.getName() ?: "",
                taskRecord?.template?.not_shot ?: 2,
                taskRecord?.template?.getDuration() ?: 1,
                workDir,
                taskRecord?.template?.width ?: 9,
                taskRecord?.template?.height ?: 16,
                System.currentTimeMillis()
            )
            // Video works are stored with updateWork, with the duration defaulting to 1 when the
            // template has none.
            UserDataRepository.updateWork(
                workData
            )
        }
    }

    /**
     * Builds a binary mask from the red channel only: red 0 becomes fully transparent, and any
     * other red becomes opaque white. For example, (0,255,0) turns transparent and (1,0,0) turns
     * white. Pixels are read one by one, so the time taken grows with width × height.
     */
    fun convertToMask(originBitmap: Bitmap): Bitmap {
        val width = originBitmap.width
        val height = originBitmap.height

        val maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        // Holds width × height ints in memory at once, then writes them with a single setPixels
        // call.
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                val originalPixel = originBitmap.getPixel(x, y)
                val alpha = Color.alpha(originalPixel)
                val index = y * width + x

                if (Color.red(originalPixel) == 0) {
                    pixels[index] = Color.argb(0, 0, 0, 0) // 透明
                } else {
                    pixels[index] = Color.argb(255, 255, 255, 255) // 白色
                }
            }
        }

        maskBitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return maskBitmap
    }

    /**
     * 启动任务并打开处理页
     */
    fun startAnimeProcessing(
        context: Context,
        movieTemplate: QuabeVoTemplateModel,
        imagePath: String
    ) {
        // Starts the chain on io and opens the processing screen, which follows progress through
        // resultLiveData.
        startTemplateProcessing(imagePath, movieTemplate)
        ProcessingAnimeActivity.launch(context)
    }

    /**
     * 使用指定的遮罩图启动任务并打开处理页
     */
    fun startInPaintProcessing(
        context: Context,
        movieTemplate: QuabeVoTemplateModel,
        imagePath: String, inPaintPath: String
    ) {
        // The inpaint image replaces the generated mask source for any template type.
        startTemplateProcessing(imagePath, movieTemplate, inPaintPath)
        ProcessingAnimeActivity.launch(context)
    }

    fun createVideoObservable(
        materialInfo: TemplateMaterials,
        quabeVoTemplateModel: QuabeVoTemplateModel
    ): Observable<String> {
        // Emits the rendered video path once, or an error if rendering fails; the emitter is never
        // completed.
        return Observable.create<String> { emitter ->
            generateVideoAsync(materialInfo, quabeVoTemplateModel, emitter)
        }
    }

    private fun generateVideoAsync(
        materialInfo: TemplateMaterials,
        quabeVoTemplateModel: QuabeVoTemplateModel,
        it: ObservableEmitter<String>
    ) {
        // Rendering is always started from the main thread, whichever thread subscribed.
        ContextCompat.getMainExecutor(CommonApplication.appContext).execute {
            runVideoGeneration(materialInfo, quabeVoTemplateModel, it)
        }
    }

    private fun runVideoGeneration(
        materialInfo: TemplateMaterials,
        quabeVoTemplateModel: QuabeVoTemplateModel,
        it: ObservableEmitter<String>
    ) {
        // Render infos are built from the materials whose inputPath fields were just set to the
        // crop files.
        val viewModel = RenderViewModel().apply {
            templateMaterials.setValue(materialInfo)
            renderInfos = RenderViewModel.buildRenderInfos(
                templateMaterials.value
            )
        }
        ArrayList<RenderInfo>().apply {
            addAll(viewModel.renderInfos.toTypedArray())

            VideoComposer(
                quabeVoTemplateModel,
                this,
                TemplateEffectManager.getOutputMp3Path(quabeVoTemplateModel),
                1f,
                object : EditorCallback {
                    override fun onRenderReady() {}
                    override fun onRenderProgress(progress: Float, width: Int, height: Int) {
                        val finalProgress = 3500 + progress * 2 * 7500
                        min(9900f, finalProgress)
                    }

                    override fun onRenderComplete(path: String) {
                        it.onNext(path)
                        // Clearing SharedValue releases any chain waiting in the 5-second loop
                        // before composing.
                        SharedValue.value = 0
                    }

                    override fun onRenderFailed() {
                        SharedValue.value = 0
                        it.onError(Exception("generate video failed."))
                    }

                    override fun onPlaybackStart() {}
                    override fun onEngineFinished() {}
                }
            ).apply {
                // Set before startAsync, so a second composer waits until this one finishes or
                // fails.
                SharedValue.value = 1
                startAsync()
            }
        }
    }

    fun isTemplateZipped(): Boolean {
        // Elvis binds tighter than >, so this reads as (zip length or 0) > 10: a null template or
        // zip gives false, and an 11-character zip gives true.
        return taskRecord?.template?.zip?.length ?: 0 > 10
    }
}
