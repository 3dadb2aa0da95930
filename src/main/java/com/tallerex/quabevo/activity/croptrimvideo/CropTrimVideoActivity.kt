/*
 * Lets the user choose a fixed-length window of a video and a crop rectangle, then trims the video
 * and returns the result to the caller. The start() method launches the screen for a result.
 * onCreate reads the extras, prepares a MediaPlayer on a TextureView, sizes the preview, builds a
 * scrollable thumbnail strip and wires the buttons. startMs and endPosition are shared state: the
 * strip's scroll listener moves them, and the per-frame surface callback seeks back to startMs
 * once playback reaches endPosition. Confirm scales the clip border to video pixels and runs
 * VideoTrimmer, which finishes with RESULT_OK; Replace picks another video and repeats the setup
 * through loadVideo.
 */
package com.tallerex.quabevo.activity.croptrimvideo

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ActivityCropTrimVideoBinding
import app.dialog.showLongToast
import app.media.MetadataListener
import app.media.VideoMetadataReader
import app.media.VideoTrimmer
import app.mediaselect.MediaSelectMode
import app.timeline.adapter.VideoFrameAdapter
import app.storage.FileStorage
import app.template.store.TemplateEffectManager
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.activity.mediaselect.MediaSelectActivity
import com.luck.picture.lib.entity.LocalMedia
import io.reactivex.disposables.Disposable
import com.tallerex.quabevo.activity.render.RenderActivity
import java.io.File
import java.io.IOException
import kotlin.math.floor

class CropTrimVideoActivity : BaseActivity<ActivityCropTrimVideoBinding>() {
    companion object {
        val REQUEST_CODE_CROP = 10002
        val REQUEST_CODE_SELECT_VIDEO = 10003
        val KEY_ORIGIN_PATH = "originPath"
        val KEY_RATIO = "ratio"
        val KEY_DURATION = "duration"
        val KEY_START_MS = "start_ms"
        val KEY_RECT = "rect"
        val KEY_AUDIO = "audio"
        val KEY_VIDEO_INFO = "video_info"
        val KEY_CUT_PATH = "cutPath"

        /**
         * The caller receives the outcome in onActivityResult under REQUEST_CODE_CROP. duration
         * must be nonzero, because readIntentExtras finishes the screen when it reads a zero
         * duration.
         */
        fun start(
            context: Activity, originPath: String, ratio: Float, duration: Int, rect: Rect, audio: Int,
            startMs: Int
        ) {
            val intent = Intent()
            intent.putExtra(KEY_ORIGIN_PATH, originPath)
            intent.putExtra(KEY_RATIO, ratio)
            intent.putExtra(KEY_DURATION, duration)
            intent.putExtra(KEY_RECT, rect)
            intent.putExtra(KEY_AUDIO, audio)
            intent.putExtra(KEY_START_MS, startMs)
            intent.setClass(context, CropTrimVideoActivity::class.java)
            context.startActivityForResult(intent, REQUEST_CODE_CROP)
        }
    }

    /**
     * A new player is created by each preparePlayer call, and releasePlayer sets this back to
     * null.
     */
    var mediaPlayer: MediaPlayer? = null
    /**
     * This is an absolute playback position in ms. For example, with startMs 2000 and
     * videoDuration 5000 it holds 7000.
     */
    private var endPosition = 0
    private var startMs = 0
    /**
     * This is the length of the trim window in ms, not of the source video. The source length
     * comes from VideoInfo.duration.
     */
    private var videoDuration = 0
    private var videoPath = ""
    private var videoRatio = 0f
    /**
     * A percentage from 0 to 100, divided by 100 when passed to MediaPlayer.setVolume.
     */
    private var volume = 0
    private var initialVolume = 0
    /**
     * A zero-width rect means there is no preset border to restore into clipRect.
     */
    private var cutRect = Rect(0, 0, 0, 0)
    private var disposable: Disposable? = null
    /**
     * The number of thumbnails that fill the visible strip, which also splits the trim window into
     * per-thumbnail steps.
     */
    private val showCount = 4

    override fun createBinding(): ActivityCropTrimVideoBinding {
        return ActivityCropTrimVideoBinding.inflate(layoutInflater)
    }

    private fun applyRatio() {
        binding.clipRect.setRatio(videoRatio)
    }

    /**
     * Callers must check isFinishing afterwards, because a zero or missing duration finishes the
     * screen before any other field is read. A missing audio extra defaults to 0, so playback
     * starts muted.
     */
    private fun readIntentExtras() {
        videoDuration = intent.getIntExtra(KEY_DURATION, 0)
        if (videoDuration == 0) {
            finish()
            return
        }
        videoPath = intent.getStringExtra(KEY_ORIGIN_PATH) ?: ""
        videoRatio = intent.getFloatExtra(KEY_RATIO, 1f)
        cutRect = intent.getParcelableExtra(KEY_RECT) ?: Rect(0, 0, 0, 0)
        volume = intent.getIntExtra(KEY_AUDIO, 0)
        initialVolume = volume
        startMs = intent.getIntExtra(KEY_START_MS, 0)
    }

    private fun showDuration() {
        // For example, 5000 ms is shown as "5.0s".
        binding.tvTotalDuration.text = (videoDuration / 1000f).toString() + "s"
    }

    /**
     * Any previous player is released first. The new one is prepared synchronously, so prepare()
     * blocks until the file is opened. Only IOException is caught here.
     */
    private fun preparePlayer() {
        try {
            mediaPlayer?.release()
        } catch (_: Exception) {
        }
        try {
            // This flag is captured by the listener so the surface is attached exactly once: now
            // if the texture already exists, otherwise when it becomes available.
            var hasSurface = false
            if (binding.surfaceView.surfaceTexture != null) {
                hasSurface = true
            }
            endPosition = startMs + videoDuration
            mediaPlayer = MediaPlayer()
            mediaPlayer?.setDataSource(this, Uri.fromFile(File(videoPath)))
            if (hasSurface) {
                mediaPlayer?.setSurface(Surface(binding.surfaceView.surfaceTexture))
            }
            mediaPlayer?.prepare()
            mediaPlayer?.isLooping = false
            mediaPlayer?.setVolume(volume / 100f, volume / 100f)
            binding.surfaceView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
                    if (!hasSurface) {
                        mediaPlayer?.setSurface(Surface(surfaceTexture))
                    }
                }

                override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
                    //Do nothing
                }

                // Returning true lets the TextureView release the SurfaceTexture.
                override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
                    return true
                }

                override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
                    // Jump back to the trim start once playback passes the trim end
                    try {
                        // The check runs once per rendered frame, so the loop point is the first
                        // frame at or after endPosition.
                        if ((mediaPlayer != null) && (mediaPlayer?.currentPosition!! >= endPosition)) {
                            mediaPlayer?.seekTo(startMs)
                        }
                    } catch (_: Exception) {
                    }
                }
            }
            // Playback starts first and then jumps to the trim start, so startMs takes effect even
            // when it is nonzero.
            mediaPlayer?.start()
            mediaPlayer?.seekTo(startMs)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }


    /**
     * Each thumbnail stands for step ms of video. For example, an 8000 ms window over 4 thumbnails
     * gives a step of 2000, and a 20000 ms source gives 10 frames. When frameCount is at most
     * showCount, the whole source fits the window, so touches are consumed and only show a toast.
     */
    private fun setupThumbnails() {
        val videoInfo = VideoMetadataReader.readVideoInfo(videoPath, this)
        val step = videoDuration / showCount
        val frameCount = (videoInfo.duration / step)
        // The screen width minus the trim padding and 16dp on each side.
        val displayWidth = (ScreenUtils.getScreenWidth() - 2 * resources.getDimensionPixelSize(R.dimen.trim_video_padding) - 2 * SizeUtils.dp2px(16f))
        val scaledFrameWidth = displayWidth / showCount
        val scaledFrameHeight = resources.getDimensionPixelSize(R.dimen.thumbnail_height)
        if (frameCount <= showCount) {
            binding.rvThumbs.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    val errorString = getString(R.string.video_trim_too_short)
                    showLongToast(errorString)
                }
                true
            }
        } else {
            binding.rvThumbs.setOnTouchListener(null)
        }
        binding.rvThumbs.adapter = VideoFrameAdapter(frameCount, scaledFrameHeight, scaledFrameWidth, videoDuration, videoPath)
        val totalWidth = frameCount * scaledFrameWidth
        binding.rvThumbs.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only user drags and flings move the trim start. The idle-state scroll caused by
                // the initial positioning below leaves startMs unchanged.
                if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    super.onScrolled(recyclerView, dx, dy)
                    val layoutManager: LinearLayoutManager = binding.rvThumbs.getLayoutManager() as LinearLayoutManager
                    val current = computeScrollX(layoutManager)
                    // Pixels map linearly to source time. For example, totalWidth 2000 (10 × 200)
                    // and a scroll of 400 give 0.2 × 20000 = 4000 ms.
                    val seekTo: Float = current.toFloat() / totalWidth * videoInfo.duration
                    mediaPlayer?.seekTo(seekTo.toInt())
                    startMs = seekTo.toInt()
                    endPosition = startMs + videoDuration
                }
            }
        })
        // This is the inverse mapping, measured in thumbnails. startMs 5000 gives 2000 × 5000 /
        // 20000 / 200 = 2.5, so index 2 with an offset of 0.5 × 200 = 100 px.
        val current = (totalWidth.toFloat() * startMs) / videoInfo.duration / scaledFrameWidth
        val attachToIndex = current.toInt()
        val marginStart = ((current.toDouble() - floor(current.toDouble())) * scaledFrameWidth).toInt()
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // The pending scroll is set before the layout manager is attached, so it is applied on the
        // first layout.
        linearLayoutManager.scrollToPositionWithOffset(attachToIndex, marginStart)
        binding.rvThumbs.setLayoutManager(linearLayoutManager)
    }

    /**
     * Estimates the strip's horizontal scroll in pixels, assuming every item has the first visible
     * item's width. For example, position 3, width 200, right 150 and padding 40 give 600 + 40 −
     * 150 + 200 = 690.
     */
    fun computeScrollX(linearLayoutManager: LinearLayoutManager): Int {
        val position = linearLayoutManager.findFirstVisibleItemPosition()
        val firstChild = linearLayoutManager.findViewByPosition(position) ?: return 0
        val width = firstChild.width
        val right = firstChild.right
        return position * width + resources.getDimensionPixelSize(R.dimen.trim_video_padding) - right + width
    }

    /**
     * The clip border is in view pixels and is scaled by the ratio of video width to layoutWidth.
     * The same factor is used vertically. For example, with a 1920-wide video and a 960-wide
     * layout, a left edge of 100 becomes 200. Each product is formed before the integer divide. If
     * the video size cannot be read, the dialog is closed and nothing is returned.
     */
    private fun trimVideo() {
        showLoadingDialog()
        val cutRect = binding.clipRect.clipBorder
        val rect = Rect()
        val width = binding.clipRect.layoutWidth
        val size = VideoMetadataReader.readVideoSize(videoPath)
        if (size != null) {
            // Scale the clip border from view pixels to video pixels
            rect.set(
                size.width * cutRect.left / width,
                size.width * cutRect.top / width,
                size.width * cutRect.right / width,
                size.width * cutRect.bottom / width
            )
            // Six colon-separated values: video width, video height, crop x, crop y, crop width
            // and crop height, all in video pixels.
            val info = size.width.toString() + ":" +
                    size.height + ":" +
                    size.width * cutRect.left / width + ":" +
                    size.width * cutRect.top / width + ":" +
                    size.width * cutRect.width() / width + ":" +
                    size.width * cutRect.height() / width
            val targetPath = TemplateEffectManager.createTempVideoPath()
            VideoTrimmer.trimVideo(
                this, videoPath, targetPath, startMs.toLong(), videoDuration.toLong(),
                object : MetadataListener {
                    // This callback ends the screen. KEY_RECT receives the local cutRect, which is
                    // the view-space clip border, not the scaled rect and not the field.
                    override fun onMessage(outputPath: String?, message: String?) {
                        Log.e("TAG", "onEndTrim $outputPath $message")
                        dismissLoadingDialog()
                        val intent = Intent()
                        intent.putExtra(KEY_AUDIO, volume)
                        intent.putExtra(KEY_RECT, cutRect)
                        intent.putExtra(KEY_VIDEO_INFO, message)
                        intent.putExtra(KEY_CUT_PATH, outputPath)
                        intent.putExtra(KEY_ORIGIN_PATH, videoPath)
                        intent.putExtra(KEY_START_MS, startMs)
                        this@CropTrimVideoActivity.setResult(RESULT_OK, intent)
                        finish()
                    }

                    // Only logs; the result is delivered from onMessage.
                    override fun onFinished() {
                        Log.e("TAG", "onStartTrim")
                    }
                }, rect, info
            )
        } else {
            dismissLoadingDialog()
        }
    }

    /**
     * Nulling the player turns the later onStart and onStop calls into no-ops.
     */
    private fun releasePlayer() {
        if (this.mediaPlayer != null) {
            mediaPlayer?.pause()
            mediaPlayer?.stop()
            mediaPlayer?.release()
            mediaPlayer = null
        }
    }

    /**
     * Any request that returns RESULT_OK with a media list lands here. The first item is copied
     * into a temp file before loadVideo, so the player opens the local copy.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            val selectList = data?.getParcelableArrayListExtra<LocalMedia>(RenderActivity.mediaListKey)
            val media = selectList?.getOrNull(0)
            if (media != null) {
                showLoadingDialog()
                val path = TemplateEffectManager.createTempVideoPath()
                val srcUri = Uri.parse(media.path)
                FileStorage.copyUriToFile(srcUri, path)
                loadVideo(path)
                dismissLoadingDialog()
            }
        }
    }

    /**
     * Resets volume to 100, the start to 0 and the crop to empty, but keeps the original
     * videoDuration as the window length. The steps then run in the same order as in onCreate.
     */
    fun loadVideo(path: String) {
        videoPath = path
        volume = 100
        initialVolume = 100
        startMs = 0
        cutRect = Rect(0, 0, 0, 0)
        showDuration()
        preparePlayer()
        setupVideoFrame(path)
        setupThumbnails()
        setupClickListeners()
        applyRatio()
    }

    /**
     * The resize is posted so the container has been measured before its size is compared.
     */
    private fun setupVideoFrame(path: String?) {
        try {
            val videoInfo = VideoMetadataReader.readVideoInfo(path ?: "", this)
            if (videoInfo != null) {
                binding.aflPreview.post { applyVideoAspectRatio(videoInfo, this) }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * The preview keeps the video's aspect ratio inside the container. For example, a 1080×1200
     * container (0.9) holding a 1920×1080 video (1.78) is not wider, so the width is fixed and
     * resize mode 1 is used. The zero-height check prevents dividing by zero.
     */
    private fun applyVideoAspectRatio(info: VideoMetadataReader.VideoInfo, activity: CropTrimVideoActivity) {
        if (info.size.height == 0) {
            return
        }
        val isWiderThanWrapper: Boolean =
            activity.binding.container.width.toFloat() / activity.binding.container.height > info.size.width.toFloat() / info.size.height
        if (isWiderThanWrapper) {
            activity.binding.aflPreview.layoutParams.height = activity.binding.container.height
            activity.binding.aflPreview.layoutParams.width = 0
            activity.binding.aflPreview.setResizeMode(2)
        } else {
            activity.binding.aflPreview.layoutParams.width = activity.binding.container.width
            activity.binding.aflPreview.layoutParams.height = 0
            activity.binding.aflPreview.setResizeMode(1)
        }
        activity.binding.aflPreview.setAspectRatio(info.size.width.toFloat() / info.size.height)
        // The preset border is applied only when the caller passed a crop. It is posted so
        // clipRect lays out after the preview resize.
        if (activity.cutRect.width() != 0) {
            activity.binding.clipRect.post(Runnable { applyClipBorder(activity) })
        }
    }

    private fun applyClipBorder(activity: CropTrimVideoActivity) {
        activity.binding.clipRect.setmClipBorder(activity.cutRect)
    }

    /**
     * Each button is disabled for 500 ms after a tap, so a double tap does not start two actions.
     */
    private fun setupClickListeners() {
        binding.ivBack.setOnClickListener { v: View ->
            v.isClickable = false
            onBackPressed()
            v.postDelayed(Runnable { v.isClickable = true }, 500)
        }
        binding.tvConfirm.setOnClickListener { v: View ->
            v.isClickable = false
            trimVideo()
            v.postDelayed(Runnable { v.isClickable = true }, 500)
        }
        binding.replace.setOnClickListener { v: View ->
            v.isClickable = false
            MediaSelectActivity.launch(this, MediaSelectMode.SINGLE_VIDEO, 1, REQUEST_CODE_SELECT_VIDEO)
            v.postDelayed(Runnable { v.isClickable = true }, 500)
        }
    }

    /**
     * readIntentExtras can finish the screen on a zero duration, so setup stops when isFinishing
     * is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isRedirectedToSplash()) {
            finish()
            return
        }
        readIntentExtras()
        if (isFinishing) {
            return
        }
        showDuration()
        preparePlayer()
        setupVideoFrame(videoPath)
        setupThumbnails()
        setupClickListeners()
        applyRatio()
    }

    /**
     * Resumes playback after onStop. On the first start the player is already playing, because
     * preparePlayer starts it.
     */
    override fun onStart() {
        super.onStart()
        try {
            mediaPlayer?.start()
        } catch (_: Exception) {
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            mediaPlayer?.pause()
        } catch (_: Exception) {
        }
    }

    /**
     * Releasing the player here stops playback and frees the surface's decoder when the screen is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
        if (disposable != null) {
            disposable?.dispose()
        }
    }
}
