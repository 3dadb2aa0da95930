/*
 * Runs a camera recording screen for a template: it reads the template from the intent, drives a
 * CameraView through countdown, recording, pause, resume and stop, and then hands the finished
 * video to rendering. A 10 ms RxJava timer adds up elapsedTime, which feeds the progress ring, the
 * lyric view, the hard stop at maxTimeMs and the one-shot auto-stop pause points parsed from the
 * materials. The flags countingDown and recordingStopped, together with elapsedTime, are shared by
 * the click handlers, the camera callbacks and the timer, and they decide what a tap on the record
 * button does. When the camera reports a finished video, its path is stored on the record-video
 * material and the render screen is launched, then the UI is reset for another take.
 */
package com.tallerex.quabevo.activity.recording

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding

import app.analytics.AnalyticsTracker
import com.app.core.data.path.StoragePaths
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.countDown
import app.dialog.bindView
import app.dialog.openAppSettings
import app.dialog.performClickFeedback
import app.dialog.runIfAlive
import app.dialog.showThreeButtonDialog
import app.dialog.showShortToast
import app.template.viewmodel.onRequestPermissionsResult
import app.template.viewmodel.requestRecordingPermissions
import app.template.viewmodel.TemplateViewModel
import app.media.CountDownPlayer
import com.app.core.util.RecordedVideos
import app.media.TimeFormatter
import app.picker.ui.PlayState
import app.picker.ui.RecordMode
import app.ui.player.lrc.parse.LrcParser
import com.otaliastudios.cameraview.CameraLogger
import com.otaliastudios.cameraview.size.AspectRatio

import com.blankj.utilcode.util.FileUtils
import com.bumptech.glide.Glide
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.activity.render.RenderActivity
import com.tallerex.quabevo.customviews.GhostMediaGuideView
import com.tallerex.quabevo.customviews.RecordVideoView
import com.tallerex.quabevo.customviews.lrcview.LrcView
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import com.tallerex.quabevo.models.RenderType
import com.tallerex.quabevo.models.TakenWord

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

import java.io.File
import java.util.concurrent.TimeUnit

/**
 * 录制页面基类，包含摄像头初始化、录制控制、计时器、自动停止逻辑等公共功能。
 * 子类需提供 [createVideoConfig]。
 */
abstract class RecordingActivity : BaseActivity<ViewBinding>() {

    /**
     * Plays the countdown sound. It is created in onCreate and released in onDestroy.
     */
    private var soundHelper: CountDownPlayer? = null
    /**
     * True only when the materials' moreInfo.automaticStop equals "1". While false,
     * hasReachedAutoStop returns false whatever points were parsed.
     */
    private var automaticStop = false
    /**
     * Set while a countdown runs. The record button ignores taps until onComplete or onError
     * clears it.
     */
    private var countingDown = false
    /**
     * Set by stopRecording and cleared only by resetRecordingUi. While set, the record button does
     * nothing.
     */
    private var recordingStopped = false
    /**
     * Recorded milliseconds, advanced by 10 on each timer tick. Pausing does not reset it, so a
     * resumed take continues counting from the same value.
     */
    private var elapsedTime = 0L
    /**
     * Holds the latest countdown stream. startCountdown rebuilds it on every call, so each
     * countdown reads the current AppPrefs.countDown.
     */
    private var countDownSubscription: Flowable<Int>? = null
    /**
     * The live countdown subscription. onDestroy cancels it so that afterCountdown cannot run
     * after the activity is gone.
     */
    private var countDownSubscriber: Subscription? = null
    private var timerDisposable: Disposable? = null
    /**
     * Set once in onCreate from the intent extra. It stays null if the extra is missing, and in
     * that case the activity finishes.
     */
    var templateModel: QuabeVoTemplateModel? = null
        private set
    /**
     * When true, a finished video does not trigger onRecordingComplete.
     */
    var isRenderBlocked = false
        private set

    private val stepCount = 4
    /**
     * Passed to takeVideo as the camera's length limit, and used as the starting value of
     * maxTimeMs.
     */
    var recordDurationMs = 120000 // 默认 120 秒
        private set
    /**
     * File path of the current take. startRecording sets it, and onRecordingComplete hands it to
     * the materials.
     */
    var videoPath = ""
    private var cachePath = ""
    /**
     * Auto-stop points in milliseconds, in the order of their sorted keys. Each point is removed
     * once reached, so it pauses recording only once per take.
     */
    private var autoStopPointsMs = arrayListOf<Int>()
    /**
     * Used both as the progress denominator and as the hard stop in the timer.
     */
    private var maxTimeMs = recordDurationMs

    /**
     * Supplies the materials, the sketch image path and the guide video path that the observers in
     * onCreate react to.
     */
    val viewModel: TemplateViewModel by viewModels()


    companion object {
        val EXTRA_MODEL_KEY = "KEY_MODEL"

        // Chooses the screen by shape: width 1920 and height 1080 opens LandscapeActivity, while
        // equal sides or a taller frame open PortraitActivity.
        fun start(context: Context, quabeVoTemplateModel: QuabeVoTemplateModel) {
            val intent = Intent()
            if (quabeVoTemplateModel.width > quabeVoTemplateModel.height) {
                intent.setClass(context, LandscapeActivity::class.java)
            } else {
                intent.setClass(context, PortraitActivity::class.java)
            }
            intent.putExtra(EXTRA_MODEL_KEY, quabeVoTemplateModel)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returns before any camera, file or view setup when the screen is redirected to the
        // splash screen.
        if (isRedirectedToSplash()) {
            finish()
            return
        }

        CameraLogger.setLogLevel(0)
        // Empties the record directory each time the screen is created, so takes from earlier
        // sessions are deleted.
        FileUtils.deleteAllInDir(StoragePaths.getRecordDir())
        // The result comes back through onRequestPermissionsResult, which forwards it to the
        // shared permission helper.
        requestRecordingPermissions()

        // 刘海屏适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes = window.attributes.apply {
                layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER
            }
        }

        soundHelper = CountDownPlayer(this)

        // These callbacks tie the camera's recording lifecycle to the elapsed-time timer and to
        // the hand-off for rendering.
        bindView<CameraView>(R.id.camera).addCameraListener(object : CameraListener() {
            override fun onVideoTaken(result: VideoResult) {
                super.onVideoTaken(result)
                // A take that ends with elapsedTime still at 0 does not launch rendering.
                if (elapsedTime > 0L && !isRenderBlocked) {
                    onRecordingComplete()
                }
            }

            override fun onVideoRecordingStart() {
                super.onVideoRecordingStart()
                // startTimer disposes any running timer first, so this call and the one in the
                // countdown callback do not count time twice.
                startTimer()
            }

            override fun onVideoRecordingEnd() {
                super.onVideoRecordingEnd()
                // Stops the timer, so elapsedTime no longer advances once the camera stops
                // recording.
                timerDisposable?.dispose()
            }
        })

        // A missing extra, or one of another type, closes the screen. The camera listener is
        // already attached at this point.
        val model = intent.getSerializableExtra(EXTRA_MODEL_KEY) as? QuabeVoTemplateModel
        if (model == null) {
            finish()
            return
        }
        templateModel = model
        // Loads the materials; the observers below fill the screen when the data arrives.
        viewModel.loadMaterials(model)

        // [ 订阅 ViewModel 数据 ]
        viewModel.materials.observe(this) { materials ->
            automaticStop = materials.moreInfo?.automaticStop == "1"
            // Appends the points from the materials to autoStopPointsMs.
            parseAutoStopTimes(materials.moreInfo?.automaticStopTime)
            // The record duration is in seconds and maxTimeMs is in milliseconds, so 15 becomes
            // 15000. Until materials arrive, maxTimeMs stays at recordDurationMs.
            maxTimeMs = viewModel.getRecordDuration().toInt() * 1000
            // Lyrics are built only when the materials carry a Takenword map.
            materials.moreInfo?.Takenword?.let { setLyrics(it) }
        }

        // [ 填充草稿图 ]
        viewModel.samplePath.observe(this) { filePath ->
            runIfAlive(this) {
                Glide.with(this).load(filePath).into(bindView<ImageView>(R.id.sketch_guide))
            }
        }

        // [ 填充虚影 ]
        viewModel.previewVideoPath.observe(this) { filePath ->
            bindView<GhostMediaGuideView>(R.id.ghost_guide).guideImagePath = filePath
            // The same path is given to the ghost guide as both its image and its video source.
            bindView<GhostMediaGuideView>(R.id.ghost_guide).guideVideoPath = filePath
        }

        // For countDown 4 this emits 3, 2, 1, 0, one per second, starting with no delay.
        // startCountdown replaces the stream before anything subscribes to it.
        countDownSubscription = Flowable.intervalRange(
            0L, AppPrefs.countDown, 0L, 1L, TimeUnit.SECONDS
        ).map { aLong: Long ->
            (AppPrefs.countDown - aLong - 1).toInt()
        }.subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread())

        bindClickListeners()
        refreshCountdownIcon()
    }

    /** 创建视频录制配置 */
    abstract fun createVideoConfig(): AspectRatio

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes only the request code and grant results on to the shared permission helper.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onRestart() {
        super.onRestart()
        // Asks for permissions again when the user returns, because they may have been granted in
        // settings through the dialog.
        requestRecordingPermissions()
    }

    override fun onStop() {
        super.onStop()
        // Closes the camera whenever the screen is no longer visible.
        stopCamera()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the countdown first, then stops and releases the camera, the guide video and the
        // sound player.
        countDownSubscriber?.cancel()
        bindView<CameraView>(R.id.camera).stopVideo()
        bindView<CameraView>(R.id.camera).destroy()
        bindView<GhostMediaGuideView>(R.id.ghost_guide).releaseResources()
        soundHelper?.release()
    }

    override fun onBackPressed() {
        val title = getString(R.string.reset_dialog_title)
        val msg = getString(R.string.reset_dialog_center_text)
        // Leaving goes through a confirmation dialog; finish runs only from the dialog's confirm
        // action.
        showThreeButtonDialog(
            this, title, msg, getString(R.string.cancel), getString(R.string.go_back)
        ) { finish() }
    }

    fun bindClickListeners() {
        bindView<View>(R.id.iv_back).apply {
            setOnClickListener {
                // Every handler disables its view for 500 ms so that a quick double tap is not
                // handled twice.
                isClickable = false
                onBackPressed()
                postDelayed({ isClickable = true }, 500)
            }
        }

        bindView<View>(R.id.record).apply {
            setOnClickListener {
                isClickable = false
                // Taps are ignored after a stop and during a countdown. Otherwise a running take
                // with time recorded is paused, a closed camera (a paused take) is resumed, and
                // any other state starts a new take.
                if (!recordingStopped && !countingDown) {
                    when {
                        bindView<CameraView>(R.id.camera).isTakingVideo && elapsedTime != 0L -> pauseRecording()
                        !bindView<CameraView>(R.id.camera).isOpened -> resumeRecording()
                        else -> startRecording()
                    }
                }
                postDelayed({ isClickable = true }, 500)
            }
        }

        bindView<View>(R.id.iv_count_down).apply {
            setOnClickListener {
                isClickable = false
                // Cycles the stored value through 1, 4, 6, 11 and back to 1. Each value is one
                // more than the seconds shown, because the countdown ends on 0: with 4 the screen
                // shows 3, 2, 1 and then goes blank. A stored value outside this cycle is left
                // unchanged.
                when (AppPrefs.countDown) {
                    1L -> AppPrefs.countDown = 4L
                    4L -> AppPrefs.countDown = 6L
                    6L -> AppPrefs.countDown = 11L
                    11L -> AppPrefs.countDown = 1L
                }
                refreshCountdownIcon()
                postDelayed({ isClickable = true }, 500)
            }
        }

        bindView<View>(R.id.iv_light).apply {
            setOnClickListener {
                isClickable = false
                try {
                    // Toggles only between OFF and TORCH. Any other flash mode is left as it is.
                    if (bindView<CameraView>(R.id.camera).flash == Flash.OFF) {
                        bindView<CameraView>(R.id.camera).flash = Flash.TORCH
                        bindView<ImageView>(R.id.iv_light).isSelected = true
                    } else if (bindView<CameraView>(R.id.camera).flash == Flash.TORCH) {
                        bindView<CameraView>(R.id.camera).flash = Flash.OFF
                        bindView<ImageView>(R.id.iv_light).isSelected = false
                    }
                    performClickFeedback()
                } catch (e: Exception) {}
                postDelayed({ isClickable = true }, 500)
            }
        }

        bindView<View>(R.id.iv_switch).apply {
            setOnClickListener {
                isClickable = false
                try {
                    // Any facing other than BACK switches to BACK.
                    if (bindView<CameraView>(R.id.camera).facing == Facing.BACK) {
                        bindView<CameraView>(R.id.camera).facing = Facing.FRONT
                    } else {
                        bindView<CameraView>(R.id.camera).facing = Facing.BACK
                    }
                    performClickFeedback()
                } catch (e: Exception) {}
                postDelayed({ isClickable = true }, 500)
            }
        }

        bindView<View>(R.id.reset_record).apply {
            setOnClickListener {
                isClickable = false
                try {
                    // Both values are read before stopRecording, because it sets recordingStopped.
                    // A cancel is reported only when the take had not already stopped, in whole
                    // seconds: 2590 ms is reported as 2.
                    val wasStopped = recordingStopped
                    val recordedMs = elapsedTime
                    stopRecording()
                    resetRecordingUi()
                    showShortToast(getString(R.string.toast_recoding_reset))
                    if (!wasStopped) {
                        AnalyticsTracker.cancelRecord(
                            templateModel?.getName() ?: "",
                            (recordedMs / 1000).toInt()
                        )
                    }
                } catch (e: Exception) {}
                postDelayed({ isClickable = true }, 500)
            }
        }
    }

    // ==================== 录制控制 ====================

    fun setLyrics(actionWord: Map<String, TakenWord>) {
        // Clears the old lyrics before loading the lines parsed from the word map.
        bindView<LrcView>(R.id.lrcView).reset()
        val lrcContent = LrcParser.parse(actionWord)
        bindView<LrcView>(R.id.lrcView).setLrc(lrcContent)
    }

    private fun refreshCountdownIcon() {
        val delaySeconds = AppPrefs.countDown
        // Icon for each stored value: 1 means no delay, and 4, 6 and 11 show the 3 s, 5 s and 10 s
        // icons. Other values keep the current icon.
        when (delaySeconds) {
            1L -> bindView<ImageView>(R.id.iv_count_down).setImageResource(R.mipmap.icon_delay_off)
            4L -> bindView<ImageView>(R.id.iv_count_down).setImageResource(R.mipmap.icon_delay_3s)
            6L -> bindView<ImageView>(R.id.iv_count_down).setImageResource(R.mipmap.icon_delay_5s)
            11L -> bindView<ImageView>(R.id.iv_count_down).setImageResource(R.mipmap.icon_delay_10s)
        }
    }

    fun startRecording() {
        // The top tools stay hidden until resetRecordingUi shows them again.
        bindView<Group>(R.id.group_top_tools).visibility = View.INVISIBLE
        startCountdown {
            // Each take gets a new file in the record directory, named after the current time in
            // milliseconds.
            videoPath = "${StoragePaths.getRecordDir()}${File.separator}${System.currentTimeMillis()}.mp4"
            FileUtils.createOrExistsFile(File(videoPath))
            bindView<CameraView>(R.id.camera).takeVideo(File(videoPath), recordDurationMs)
            startTimer()
            bindView<RecordVideoView>(R.id.record).currentState = RecordMode.RECORDING
            bindView<GhostMediaGuideView>(R.id.ghost_guide).guideState = PlayState.PLAYING
            // Restarts the guide video from position 0 so that it lines up with the new take.
            bindView<GhostMediaGuideView>(R.id.ghost_guide).reloadVideo(0)
            bindView<LrcView>(R.id.lrcView).start()
        }
        // The start is reported at once, before the countdown finishes.
        AnalyticsTracker.startRecord(templateModel?.getName() ?: "")
    }

    fun stopRecording() {
        // Blocks the record button until resetRecordingUi runs.
        recordingStopped = true
        timerDisposable?.dispose()
        try {
            // Stopping the camera's video leads to onVideoTaken, which hands the take on to
            // rendering.
            bindView<CameraView>(R.id.camera).stopVideo()
        } catch (e: Exception) {}
        bindView<RecordVideoView>(R.id.record).currentState = RecordMode.NORMAL
        bindView<LrcView>(R.id.lrcView).stop()
        AnalyticsTracker.finishRecord(templateModel?.getName() ?: "")
    }

    fun pauseRecording() {
        // Pausing closes the camera, so the next tap on the record button sees a closed camera and
        // resumes. This method does not dispose the timer itself.
        bindView<RecordVideoView>(R.id.record).currentState = RecordMode.NORMAL
        try {
            bindView<CameraView>(R.id.camera).close()
            bindView<GhostMediaGuideView>(R.id.ghost_guide).pauseVideo()
        } catch (e: Exception) {}
    }

    fun resumeRecording() {
        // After the countdown, resuming reopens the camera and restarts the timer. It does not
        // call takeVideo.
        startCountdown {
            try {
                bindView<CameraView>(R.id.camera).open()
            } catch (e: Exception) {}
            startTimer()
            bindView<RecordVideoView>(R.id.record).currentState = RecordMode.RECORDING
            bindView<GhostMediaGuideView>(R.id.ghost_guide).playVideo()
        }
    }

    fun startTimer() {
        timerDisposable?.dispose()
        // Ticks every 10 ms on the computation scheduler and is handled on the main thread. Each
        // tick adds a fixed 10 ms, whatever the real delay was.
        timerDisposable = Observable.interval(10L, TimeUnit.MILLISECONDS, Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                elapsedTime += 10
                // With maxTimeMs 15000, the stop comes on the 1500th tick. The auto-stop check
                // below still runs on that same tick.
                if (elapsedTime >= maxTimeMs) {
                    stopRecording()
                }
                if (hasReachedAutoStop()) {
                    pauseRecording()
                }
                bindView<RecordVideoView>(R.id.record)
                    .currentProgress = elapsedTime.toFloat() / maxTimeMs
                bindView<LrcView>(R.id.lrcView).currentTimePosition = elapsedTime
            }, { })
    }

    fun hasReachedAutoStop(): Boolean {
        if (!automaticStop) return false
        // The loop walks over a copy, so removing from the list does not upset it. At most one
        // reached point is removed per tick.
        for (point in autoStopPointsMs.toMutableList()) {
            if (elapsedTime >= point) {
                autoStopPointsMs.remove(point)
                return true
            }
        }
        return false
    }

    fun resetRecordingUi() {
        bindView<Group>(R.id.group_top_tools).visibility = View.VISIBLE
        timerDisposable?.dispose()
        recordingStopped = false
        // The list is cleared before parsing again, so points used in the last take come back
        // without being listed twice.
        autoStopPointsMs.clear()
        parseAutoStopTimes(viewModel.materials.value?.moreInfo?.automaticStopTime)
        elapsedTime = 0
        bindView<LrcView>(R.id.lrcView).stop()
        bindView<GhostMediaGuideView>(R.id.ghost_guide).guideState = PlayState.IDLE
        bindView<RecordVideoView>(R.id.record).apply {
            currentState = RecordMode.NORMAL
            currentProgress = 0f
        }
        bindView<GhostMediaGuideView>(R.id.ghost_guide).resetVideo()
        // Shows the duration for 0 ms, because elapsedTime has just been reset.
        bindView<TextView>(R.id.tv_duration).text = TimeFormatter.formatDuration(elapsedTime.toInt())
    }

    fun startCountdown(afterCountdown: () -> Unit) {
        countingDown = true
        // Built fresh with the current preference: countDown 6 emits 5, 4, 3, 2, 1, 0, with the
        // first value at once.
        countDownSubscription = Flowable.intervalRange(0L, AppPrefs.countDown, 0L, 1L, TimeUnit.SECONDS)
            .map { (AppPrefs.countDown - it - 1).toInt() }
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
        countDownSubscription?.subscribe(object : Subscriber<Int> {
            override fun onSubscribe(s: Subscription) {
                bindView<TextView>(R.id.tv_countdown)?.apply {
                    visibility = View.VISIBLE
                    requestLayout()
                }
                // Requests every value up front, then starts the sound that matches the countdown
                // length.
                s.request(AppPrefs.countDown)
                soundHelper?.playCountDown(AppPrefs.countDown.toInt())
                countDownSubscriber = s
            }

            override fun onNext(t: Int) {
                updateCountdownDisplay(t)
            }

            override fun onError(t: Throwable) {
                countingDown = false
            }

            // Hides the number, clears countingDown and only then runs the action that should
            // follow the countdown.
            override fun onComplete() {
                soundHelper?.stopPlayback()
                bindView<TextView>(R.id.tv_countdown)?.visibility = View.INVISIBLE
                countingDown = false
                afterCountdown()
            }
        })
    }

    private fun updateCountdownDisplay(value: Int) {
        // The final 0 clears the text instead of showing it.
        if (value != 0) {
            bindView<TextView>(R.id.tv_countdown)?.apply {
                text = value.toString()
                // Scales the number from half size to full size around its center over 500 ms.
                val animation = ScaleAnimation(
                    0.5f, 1.0f,
                    0.5f, 1.0f,
                    width / 2f, height / 2f
                ).also { it.duration = 500 }
                this.animation = animation
                animation.start()
            }
        } else {
            bindView<TextView>(R.id.tv_countdown)?.text = ""
        }
    }

    private fun onRecordingComplete() {
        try {
            val materials = viewModel.materials.value
            // Only the first material whose input type is RECORD_VIDEO gets the path. If there is
            // none, rendering is still launched.
            val videoMaterial = materials?.materials?.firstOrNull { it.userInputType == RenderType.RECORD_VIDEO.value }
            videoMaterial?.inputPath = videoPath
            RecordedVideos.add(videoPath)
            // [ 跳转下一步 ]
            templateModel?.let { model ->
                val latestMaterials = viewModel.materials.value
                // Rendering is launched only when materials are loaded. The UI is then reset so
                // that the screen is fresh on return.
                if (latestMaterials != null) {
                    RenderActivity.launch(this, model, latestMaterials)
                    resetRecordingUi()
                }
            }
        } catch (e: Exception) {}
    }

    // ==================== 权限处理 ====================

    fun showCameraPermissionDialog() {
        // Both permission dialogs report the denial and show the same message, with a confirm
        // action that opens the app settings.
        AnalyticsTracker.denyPermission()
        val title = getString(R.string.permission_dialog_title)
        val msg = getString(R.string.go_setting_open_camera_and_audio_permission)
        showThreeButtonDialog(
            this, title, msg, getString(R.string.cancel), getString(R.string.confirm)
        ) { openAppSettings(this) }
    }

    fun showAudioPermissionDialog() {
        AnalyticsTracker.denyPermission()
        val title = getString(R.string.permission_dialog_title)
        val msg = getString(R.string.go_setting_open_camera_and_audio_permission)
        showThreeButtonDialog(
            this, title, msg, getString(R.string.cancel), getString(R.string.confirm)
        ) { openAppSettings(this) }
    }

    // ==================== 摄像头 ====================

    fun openCamera() {
        try {
            // Opens the camera only when it is closed. Any error is swallowed.
            if (!bindView<CameraView>(R.id.camera).isOpened) {
                bindView<CameraView>(R.id.camera).open()
            }
        } catch (e: Exception) {}
    }

    fun stopCamera() {
        try {
            if (bindView<CameraView>(R.id.camera).isOpened) {
                bindView<CameraView>(R.id.camera).close()
            }
        } catch (e: Exception) {}
    }

    fun parseAutoStopTimes(autoStopMap: Map<String, String>?) {
        if (autoStopMap != null) {
            // Sorts by key as text, so a key "10" comes before "2". Values that do not parse as a
            // float are skipped. "2.5" becomes 2500 ms.
            for ((_, stopTime) in autoStopMap.toSortedMap()) {
                val seconds = (stopTime.toFloatOrNull() ?: continue)
                autoStopPointsMs.add((seconds * 1000).toInt())
            }
        }
    }
}
