/*
 * Runs a single face-swap task at a time and exposes its progress to the UI. A new task goes
 * through these steps: get an upload token, upload the avatar, check the image if needed, start
 * the server task, wait the server's estimated time, poll for the result every six seconds, then
 * download it. The current record is stored as JSON in AppPrefs after each milestone. On startup,
 * the object can rebuild the task from that JSON and resume polling. Progress goes out through one
 * LiveData on a 0–10000 scale, with 10000 meaning done. Callers then open the result by state,
 * either export or render, and reset everything with onFinish.
 */
package app.changeface2

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData

import app.analytics.AnalyticsReporter
import app.analytics.AnalyticsTracker
import app.database.DatabaseProvider
import app.dialog.showShortToast
import app.net.sign.ApiClient
import app.net.sign.OssUploader
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.avatar
import app.prefs.delegate.changeFaceTaskRecord
import app.prefs.delegate.ownShareTimes
import app.prefs.delegate.userResultPath
import app.storage.FileStorage
import app.progress.FileDownloader
import app.repository.UserDataRepository

import com.blankj.utilcode.util.FileUtils
import com.google.gson.Gson
import com.tallerex.quabevo.R
import com.tallerex.quabevo.CommonApplication
import com.tallerex.quabevo.activity.changeface.ChangeFaceActivity
import com.tallerex.quabevo.activity.export.ExportActivity
import com.tallerex.quabevo.activity.purchase.PurchaseActivity
import com.tallerex.quabevo.activity.render.RenderActivity
import com.tallerex.quabevo.database.entity.AvatarData
import com.tallerex.quabevo.database.entity.FaceResultData
import com.tallerex.quabevo.database.entity.WorkData
import com.tallerex.quabevo.models.AliyunTokenResponse
import com.tallerex.quabevo.models.BeginTaskResult
import com.tallerex.quabevo.models.CheckImgContentResponse
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import com.tallerex.quabevo.models.RenderType
import com.tallerex.quabevo.models.TaskResult
import com.tallerex.quabevo.models.TemplateMaterial

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.File
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import kotlin.concurrent.thread
import kotlin.math.max

object TemplateTaskManager {
    /**
     * Each emitted ChangeFaceState holds a progress value from 0 to 10000, a task state, and an
     * error message, which is empty on success.
     */
    private val stateLiveData = MutableLiveData<ChangeFaceState>()
    /**
     * Plain mirror of the task state for synchronous callers; it is updated separately from
     * stateLiveData, so each transition sets both.
     */
    private var state = ChangeFaceTaskState.IDLE
    /**
     * Only task in flight or waiting to be shown; it is persisted as JSON so it survives process
     * restarts.
     */
    private var taskRecord: ChangeFaceTaskRecord? = null

    init {
        state = ChangeFaceTaskState.IDLE
        // 未提交，taskId 为0
        val recordJson = AppPrefs.changeFaceTaskRecord
        // If the stored JSON does not parse into a record with a template and face path, both
        // branches below fail and the state falls back to IDLE.
        taskRecord = Gson().fromJson(recordJson, ChangeFaceTaskRecord::class.java)
        // A record that has an id other than "0", a template, a face path and a result path is
        // already finished. The same record with no result path was submitted but never resolved,
        // so polling starts again. An id of "0" means the task was never accepted by the server.
        if (taskRecord?.id != "0"
            && taskRecord?.resultPath.isNullOrEmpty().not()
            && taskRecord?.template != null
            && taskRecord?.facePath.isNullOrEmpty().not()) {
            state = ChangeFaceTaskState.COMPLETE
            // postValue is used because the object may be first touched off the main thread.
            stateLiveData.postValue(ChangeFaceState(10000,state, ""))
        } else if (taskRecord?.id != "0"
            && taskRecord?.resultPath.isNullOrEmpty()
            && taskRecord?.template != null
            && taskRecord?.facePath.isNullOrEmpty().not()) {
            state = ChangeFaceTaskState.PROCESSING
            // 启动任务查询
            stateLiveData.postValue(ChangeFaceState(8500,state, ""))
            // Polling reuses the restored taskRecord id, so it must be set before this call.
            startAsyncCheckTask()
        } else {
            state = ChangeFaceTaskState.IDLE
            stateLiveData.postValue(ChangeFaceState(0,state, ""))
        }
    }

    fun getTaskRecord() = taskRecord
    fun getState() = state
    fun getStateLiveData() = stateLiveData

    /**
     * 后台轮询换脸结果
     */
    fun startAsyncCheckTask() {
        // 9500 matches the 95% ceiling that the progress animation in
        // startChangeFaceWithAvatarAndTemplate reaches, so a resumed task shows near-complete
        // progress.
        stateLiveData.postValue(ChangeFaceState(9500,ChangeFaceTaskState.PROCESSING, ""))
        // Falls back to task id 0 when no record is present.
        val params = mapOf("task_id" to (taskRecord?.id ?: 0))
        ApiClient.getApi()
            .getTaskResult(params)
            // code为200并且有结果才继续
            .flatMap {
                // Status 1 means the result is ready. Any outcome other than 200 with status 1
                // becomes an error: unfinished statuses get the "NORESULT" message, and everything
                // else carries the server message.
                if (it.code == 200) {
                    if ((it.data as TaskResult).status == 1) {
                        Observable.just(it.data as TaskResult)
                    } else if ((it.data as TaskResult).status == 2) {
                        if (it.code == 1001) {
                            Observable.error<TaskResult>(Exception("NORESULT"))
                        } else {
                            Observable.error<TaskResult>(Exception(it.message))
                        }
                    } else {
                        Observable.error<TaskResult>(Exception("NORESULT"))
                    }
                } else {
                    Observable.error<TaskResult>(Exception(it.message))
                }
            }
            .retryWhen {
                // Each "NORESULT" error waits six seconds and then resubscribes to getTaskResult.
                // Any other message is rethrown, which ends the chain with onError. There is no
                // attempt limit in this handler.
                val count = AtomicInteger()
                it.map { err ->
                    if (err.message != "NORESULT") {
                        throw Exception(err.message)
                    }
                    err.message == "NORESULT"
                }
                    .flatMap { Observable.timer(6, TimeUnit.SECONDS) }
                    .doOnComplete {
                    }
            }
            .flatMap { FileDownloader().download(it.url, File(FileStorage.cachePath, File(it.url).name)) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                /**
                 * 查询api，等待结果，下载图片，保存图片到缓存，更新缓存数据库，结束
                 */
                insertWorkData(it)
                // The result path is saved before the state flips to COMPLETE, so a restart after
                // this point restores a finished task.
                taskRecord?.resultPath = it
                saveCurrentTaskToPrefs()
                insertFaceResultCacheInfo(
                    taskRecord?.template?.id?.toString() ?: "",
                    taskRecord?.facePath ?: "",
                    it
                )
                state = ChangeFaceTaskState.COMPLETE
                stateLiveData.setValue(ChangeFaceState(10000,state, ""))
                AnalyticsTracker.changeFaceSuccess()
            }, {
                // Failure clears the record and prefs, so the next launch starts from IDLE instead
                // of polling again.
                onFinish()
                stateLiveData.setValue(ChangeFaceState(10000,ChangeFaceTaskState.IDLE, it.localizedMessage))
                AnalyticsReporter.handleError(it)
                AnalyticsTracker.changeFaceFailed()
            }, {
            })
    }

    /**
     * 找到是否已经有了缓存
     *
     */
    fun getOrInsertTargetResultWithUrl(id: String, facePath: String): Observable<FaceResultData>
            = Observable.create<FaceResultData> {
        // Looks up a cached result by template id and face path, and emits it only if the cached
        // file still exists on disk. A missing row or a deleted file raises "No Cache", which
        // Observable.create delivers as onError. This method only reads and never inserts.
        val cacheResult = DatabaseProvider.database.faceResultDao().findByIdAndType(id, facePath)
        val isFileValid = FileUtils.isFileExists(cacheResult?.resultPath ?: "")
        if (cacheResult == null || isFileValid.not()) {
            throw Exception("No Cache")
        } else {
            it.onNext(cacheResult)
        }
    }.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * 保存换脸结果路径以已经之后使用
     */
    fun insertFaceResultCacheInfo(id: String, facePath: String, resultPath: String) {
        // The Room write runs on a new thread, which keeps it off the main thread where it is
        // called from subscribe callbacks.
        thread {
            DatabaseProvider.database.faceResultDao().insert(FaceResultData(id, facePath, resultPath))
        }
    }

    /**
     * Saves the result as a user work item unless the template is ZIP-based. Missing template
     * fields fall back to not_shot 2, duration 1 and a 9:16 size.
     */
    fun insertWorkData(path: String) {
        thread {
            // isZIP reads the shared taskRecord when this thread runs, not when it was started.
            if (!isZIP()) {
                UserDataRepository.saveWork(WorkData(
                    taskRecord?.template?.id.toString(),
                    taskRecord?.template?.getName() ?: "",
                    taskRecord?.template?.not_shot ?: 2,
                    taskRecord?.template?.getDuration() ?: 1,
                    path,
                    taskRecord?.template?.width ?: 9,
                    taskRecord?.template?.height ?: 16,
                    System.currentTimeMillis()
                ))
            }
        }
    }

    fun saveCurrentTaskToPrefs() {
        // Any field change on taskRecord has to be followed by this call, or a restart restores
        // the old values.
        AppPrefs.changeFaceTaskRecord = Gson().toJson(taskRecord)
    }

    fun isZIP(): Boolean {
        // A template counts as ZIP-based when its zip string is longer than 10 characters. For
        // example, "" or "abc.zip" gives false, and a full archive URL gives true.
        return (taskRecord?.template?.zip?.length ?: 0) > 10
    }

    fun startChangeFace(context: Context,
                        quabeVoTemplateModel: QuabeVoTemplateModel,
                        avatarData: AvatarData,
                        isFirstGuide: Boolean = false) {
        // The task is started before the activity opens, so the screen already sees PROCESSING on
        // its first observation.
        startChangeFaceWithAvatarAndTemplate(avatarData, quabeVoTemplateModel)
        ChangeFaceActivity.start(context, canBack = isFirstGuide)
    }

    /**
     * 换脸开始
     * 1.获取阿里云token
     * 2.头像上传
     * 3.检查是否合格
     * 4.启动换脸任务并返回ID和时长
     * 5.等待
     */
    fun startChangeFaceWithAvatarAndTemplate(avatarData: AvatarData,
                                             template: QuabeVoTemplateModel) {
        // 归零任务和保存初始化的record
        val newTaskRecord = ChangeFaceTaskRecord("0", template, avatarData.avatarPath, "")
        AppPrefs.avatar = avatarData.avatarPath
        taskRecord = newTaskRecord
        // setValue requires the main thread, so this method must be called from it.
        stateLiveData.setValue(ChangeFaceState(0,ChangeFaceTaskState.PROCESSING, ""))
        var fakePbAnimator: ValueAnimator? = null
        // Used to report the total wait in whole seconds once the result arrives.
        var startTime = System.currentTimeMillis()
        ApiClient.getApi().getAliyunToken(LinkedHashMap())
            .flatMap { head -> OssUploader.uploadFile(avatarData.avatarPath, (head.data as AliyunTokenResponse).token) }
            .flatMap { url ->
                val result = when {
                    (avatarData.isAlreadyCheck ?: 0) <= 0 ->
                        ApiClient.getApi()
                        .checkImage(mapOf("imgurl" to url))
                        .map {
                            // A server rejection is stored as isAlreadyCheck 1 and a pass as 2.
                            // Later runs with the same avatar then skip the check (2) or fail at
                            // once (1, handled below). A null or non-positive value triggers the
                            // check.
                            if (!it.success() || (it.data as CheckImgContentResponse).is_reject) {
                                avatarData.isAlreadyCheck = 1
                                UserDataRepository.saveAvatar(avatarData)
                                throw Exception("头像不合法")
                            } else {
                                avatarData.isAlreadyCheck = 2
                                UserDataRepository.updateAvatar(avatarData)
                            }
                            return@map url
                        }
                    avatarData.isAlreadyCheck == 1 ->
                        throw Exception("头像不合法")

                    else ->
                        Observable.just(url)
                }
                result
            }
            .flatMap { url ->
                return@flatMap ApiClient.getApi()
                .beginTask(mapOf("imgurl" to url, "pid" to template.id))
                .flatMap {
                    // On a non-200 reply, the record is cleared here, and the thrown error then
                    // reaches the subscribe error handler, which calls onFinish again.
                    if (it.code == 200) {
                        Observable.just(it.data as BeginTaskResult)
                    } else {
                        onFinish()
                        throw Exception(it.message)
                    }
                }
            }
            .flatMap {
                // ZIP templates also need their template package locally, so the task result is
                // passed on only after downloadTemplateWithoutUI calls back. The callback
                // arguments are ignored.
                if (isZIP()) {
                    Observable.create<BeginTaskResult> {  e ->
                        template.downloadTemplateWithoutUI {_, _ ->
                            e.onNext(it)
                        }
                    }
                } else {
                    Observable.just(it)
                }
            }
            // 生成一个任务
            .map {
                state = ChangeFaceTaskState.PROCESSING
                // Once the server task id replaces "0", the persisted record is one that init will
                // resume.
                newTaskRecord.id = it.task_id
                saveCurrentTaskToPrefs()
                // This map runs on an io thread, so the animator is built and started on the main
                // executor, which gives it a Looper and allows setValue.
                ContextCompat.getMainExecutor(CommonApplication.appContext).execute {
                    fakePbAnimator = ValueAnimator()
                    fakePbAnimator?.setFloatValues(0f, 1f)
                    fakePbAnimator?.addUpdateListener { animator ->
                        stateLiveData.setValue(ChangeFaceState((animator.animatedFraction * 0.95f * 10000).toInt(),state, ""))
                    }
                    fakePbAnimator?.duration = it.wait_seconds * 1000L
                    fakePbAnimator?.start()
                }
                return@map it
            }
            // 延迟等待时间
            .flatMap { Observable.just(it).delay(it.wait_seconds.toLong(), TimeUnit.SECONDS) }
            // 等待结果
            .flatMap {
                // This uses the same result mapping and six-second retry rule as
                // startAsyncCheckTask, except that status 2 becomes an error with an empty
                // message. That error is not retried.
                ApiClient.getApi().getTaskResult(mapOf("task_id" to it.task_id))
                    // code为200并且有结果才继续
                    .flatMap {
                        if (it.code == 200) {
                            if ((it.data as TaskResult).status == 1) {
                                Observable.just(it.data as TaskResult)
                            } else if ((it.data as TaskResult).status == 2) {
                                Observable.error<TaskResult>(Exception(""))
                            } else {
                                Observable.error<TaskResult>(Exception("NORESULT"))
                            }
                        } else if (it.code == 1001) {
                            Observable.error<TaskResult>(Exception("NORESULT"))
                        } else {
                            Observable.error<TaskResult>(Exception(it.message))
                        }
                    }
                    // 重试逻辑
                    .retryWhen {
                        val count = AtomicInteger()
                        it.map { err ->
                            if (err.message != "NORESULT") {
                                throw Exception(err.message)
                            }
                            err.message == "NORESULT"
                        }
                            .flatMap { Observable.timer(6, TimeUnit.SECONDS) }
                            .doOnComplete {
                            }
                    }
            }
            // 下载结果返回
            .flatMap {
            // The result is saved in the cache folder under the file name taken from its URL, and
            // the local path is what reaches subscribe.
            FileDownloader()
                .download(it.url, File(FileStorage.cachePath, File(it.url).name))
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // 主动分享剩余次数-1
                AppPrefs.ownShareTimes = AppPrefs.ownShareTimes - 1
                // The share allowance is decreased by one but never goes below zero. For example,
                // 0 becomes -1 and then 0.
                AppPrefs.ownShareTimes = max(AppPrefs.ownShareTimes, 0)
                var endTime = System.currentTimeMillis()
                // Integer division truncates the result: 47300 ms gives 47.
                var waitTime = (endTime - startTime)/1000
                AnalyticsTracker.changeFaceWaitingTime(waitTime.toInt())
                fakePbAnimator?.cancel()
                fakePbAnimator = null
                insertWorkData(it)
                insertFaceResultCacheInfo(
                    newTaskRecord.template?.id?.toString() ?: "",
                    newTaskRecord.facePath ?: "",
                    it
                )
                // The path is written to newTaskRecord, the same object held in taskRecord, before
                // it is saved to prefs.
                newTaskRecord.resultPath = it
                saveCurrentTaskToPrefs()
                state = ChangeFaceTaskState.COMPLETE
                stateLiveData.setValue(ChangeFaceState(10000,state, ""))
                AnalyticsTracker.changeFaceSuccess()
            }, {
                // Cancelling is posted to the main executor because the animator lives there.
                ContextCompat.getMainExecutor(CommonApplication.appContext).execute {
                    fakePbAnimator?.cancel()
                    fakePbAnimator = null
                }
                onFinish()
                // Progress resets to 0 here, while the resumed-polling failure in
                // startAsyncCheckTask sends 10000. Observers get the error text with an "error:"
                // prefix.
                stateLiveData.setValue(ChangeFaceState(0,ChangeFaceTaskState.IDLE, "error:${it.message}"))
                // 捕获日志
                AnalyticsReporter.handleError(it)
                AnalyticsTracker.changeFaceFailed()
                // A "Version valid" message from the server also gets a specific toast on top of
                // the generic failure state.
                if (it.message?.contains("Version valid") == true) {
                    showShortToast(
                        CommonApplication.appContext.getString(
                            R.string.template_version_check_failed))
                }
            }, {
            })
    }

    /**
     * 清空任务状态和保存的记录
     */
    fun onFinish() {
        state = ChangeFaceTaskState.IDLE
        taskRecord = null
        // An empty JSON object is stored in place of the record. It parses to a record without a
        // template, so init treats it as IDLE.
        AppPrefs.changeFaceTaskRecord = "{}"
    }

    /**
     * Complete之后无论如何播放动画，该调用
     */
    fun changeFaceCompleteState() {
        // Does nothing unless a result has been delivered, so an in-progress task is not cleared.
        if (state == ChangeFaceTaskState.COMPLETE) {
            stateLiveData.postValue(ChangeFaceState(0,ChangeFaceTaskState.IDLE, ""))
            onFinish()
        }
    }

    fun openTaskResult(context: Context, taskRecord: ChangeFaceTaskRecord) {
        // Uses the record passed in rather than the shared taskRecord, with the same zip-length
        // rule as isZIP.
        if (!((taskRecord.template?.zip?.length ?: 0) > 10)) {
            val path = taskRecord.resultPath
            if (path != null) {
                // A zero height would make the aspect-ratio division invalid, so nothing is
                // opened. Missing sizes default to 9:16, and 720×1280 gives 0.5625.
                if (taskRecord.template?.height == 0) {
                    return
                }
                val ratio = (taskRecord.template?.width?.toFloat()
                    ?: 9f) / (taskRecord.template?.height?.toFloat()
                    ?: 16f)
                ExportActivity.launch(
                    context,
                    path,
                    ratio,
                    taskRecord.template?.getName() ?: "",
                    taskRecord.template?.not_shot ?: 2,
                    false,
                    model2 = taskRecord.template
                )
            }
        } else {
            val dao = DatabaseProvider.database.settingsDao()
            // ZIP results are rendered rather than exported. The template's saved materials are
            // loaded, and the first RECORD_VIDEO material gets the face-swap result as its input.
            dao.findById(taskRecord.template?.id.toString())
                .take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ materials ->
                    if (materials != null) {
                        materials.materials
                            ?.firstOrNull { it.userInputType == RenderType.RECORD_VIDEO.value }
                            ?.inputPath = taskRecord.resultPath ?: ""
                        taskRecord.template?.let { RenderActivity.launch(context, it, materials) }
                    }
                }, {
                    // A failed materials lookup also clears the shared task, even though this
                    // method was given a separate record.
                    onFinish()
                    AnalyticsReporter.handleError(it)
                }, {
                })
        }
    }

    /**
     * IDLE:重置状态
     * PROCESSING:打开换脸页面
     * COMPLETE:弹结果页面，然后重置状态
     */
    fun startOrResumeChangeFace(context: Context, isFirstGuide: Boolean = false, finishCallback: (() -> Unit)? = null) {
            when (state) {
                ChangeFaceTaskState.IDLE -> {
                    finishCallback?.invoke()
                    stateLiveData.postValue(ChangeFaceState(0,ChangeFaceTaskState.IDLE, ""))
                    onFinish()
                }
                // A running task has nothing to show yet, so the progress screen is opened again
                // without any state change.
                ChangeFaceTaskState.PROCESSING -> ChangeFaceActivity.start(context)
                ChangeFaceTaskState.COMPLETE -> {
                    if (isZIP()) {
                        val dao = DatabaseProvider.database.settingsDao()
                        dao.findById(taskRecord?.template?.id.toString())
                            .take(1)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ materials ->
                                if (materials != null) {
                                    // 素材列表非空时才可进入渲染
                                    var hasMaterials = false
                                    // hasMaterials becomes true as soon as the list has any entry,
                                    // even if none of them is RECORD_VIDEO. Only the first
                                    // RECORD_VIDEO entry gets the result path.
                                    val materialList = materials.materials
                                    if (materialList != null) {
                                        var videoMaterial: TemplateMaterial? = null
                                        for (material in materialList) {
                                            hasMaterials = true
                                            if (material.userInputType == RenderType.RECORD_VIDEO.value) {
                                                videoMaterial = material
                                                break
                                            }
                                        }
                                        videoMaterial?.inputPath = taskRecord?.resultPath ?: ""
                                    }
                                    // Rendering needs a template, a result path, a non-zero height
                                    // and at least one material. Otherwise, the task is reset and
                                    // an invalid-template toast is shown.
                                    if (taskRecord?.template != null
                                        && taskRecord?.resultPath != null
                                        && taskRecord?.template?.height != 0
                                        && hasMaterials) {
                                        val template = taskRecord?.template ?: return@subscribe
                                        RenderActivity.launch(context, template, materials)
                                        finishCallback?.invoke()
                                        stateLiveData.postValue(ChangeFaceState(0,ChangeFaceTaskState.IDLE, ""))
                                        onFinish()
                                        return@subscribe
                                    }
                                    finishCallback?.invoke()
                                    stateLiveData.postValue(ChangeFaceState(0,ChangeFaceTaskState.IDLE, ""))
                                    onFinish()
                                    showShortToast(context.getString(R.string.invalidate_template))
                                }
                            }, {
                                showShortToast(context.getString(R.string.invalidate_template))
                                finishCallback?.invoke()
                                stateLiveData.postValue(ChangeFaceState(0,ChangeFaceTaskState.IDLE, ""))
                                onFinish()
                                AnalyticsReporter.handleError(it)
                            },
                                {
                                })
                    } else {
                        // Each COMPLETE outcome calls finishCallback, posts IDLE and clears the
                        // record, so a result is offered only once.
                        if (taskRecord?.resultPath != null && taskRecord?.template?.height != 0) {
                            val path = taskRecord?.resultPath ?: return
                            if (taskRecord?.template?.height == 0) {
                                return
                            }
                            val ratio = (taskRecord?.template?.width?.toFloat()
                                ?: 9f) / (taskRecord?.template?.height?.toFloat()
                                ?: 16f)
                            // In the first-guide flow, the result path is kept in prefs and shown
                            // through the purchase screen instead of export. Here context must be
                            // an Activity because of the cast.
                            if (isFirstGuide) {
                                AppPrefs.userResultPath = path
                                PurchaseActivity.start(context as Activity, "FirstGuide", "", path)
                            } else {
                                ExportActivity.launch(
                                    context,
                                    path,
                                    ratio,
                                    taskRecord?.template?.getName() ?: "",
                                    taskRecord?.template?.not_shot ?: 2,
                                    false,
                                    model2 = taskRecord?.template
                                )
                            }
                            finishCallback?.invoke()
                            stateLiveData.postValue(ChangeFaceState(0,ChangeFaceTaskState.IDLE, ""))
                            onFinish()
                        } else {
                            finishCallback?.invoke()
                            stateLiveData.postValue(ChangeFaceState(0,ChangeFaceTaskState.IDLE, ""))
                            onFinish()
                            showShortToast(context.getString(R.string.invalidate_template))
                        }
                    }
                }
            }
    }
}
