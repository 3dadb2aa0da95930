/*
 * Shows one picked media item full-screen, either as a Glide-loaded still image or as a video
 * played by ExoPlayer, and lets the user confirm it back to the caller. onCreate reads the
 * LocalMedia extra, sizes the video frame from its EXIF rotation, then picks the image or video
 * branch by mime type before wiring the back, confirm and playback controls. The player exists
 * only on the video branch, so every control and lifecycle call reaches it through a null-safe
 * call. The seek bar and progress text share a 0..10000 scale that the seek listener and the
 * per-frame texture callback convert to and from milliseconds.
 */
package com.tallerex.quabevo.activity.mediapreview

import android.app.Activity
import android.content.Intent
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.Bundle
import android.view.TextureView
import android.view.View
import android.widget.SeekBar
import androidx.core.net.toUri
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import app.dialog.runIfAlive
import app.media.MediaTypeChecker
import app.media.TimeFormatter
import app.ui.binding.ActivityMediaPreviewBinding
import com.luck.picture.lib.entity.LocalMedia
import com.tallerex.quabevo.CommonApplication
import com.tallerex.quabevo.CommonApplication.Companion.getComponent
import com.yalantis.ucrop.util.BitmapLoadUtils
import com.tallerex.quabevo.activity.BaseActivity

class MediaPreviewActivity : BaseActivity<ActivityMediaPreviewBinding>() {

    companion object {
        /**
         * Key shared by start, which writes the extra, and onCreate, which reads it back.
         */
        private val EXTRA_MEDIA = "Media"

        fun getExtraKey(): String = EXTRA_MEDIA

        /**
         * Launches with request code 102, and the caller gets RESULT_OK only when the confirm
         * button is tapped.
         */
        fun start(activity: Activity, media: LocalMedia) {
            val intent = Intent(activity, MediaPreviewActivity::class.java).apply {
                putExtra(getExtraKey(), media)
            }
            activity.startActivityForResult(intent, 102)
        }
    }

    private var media: LocalMedia? = null
    /**
     * Readable from outside but assigned only by initPlayer, and it stays null for images.
     */
    var player: ExoPlayer? = null
        private set

    override fun createBinding(): ActivityMediaPreviewBinding =
        ActivityMediaPreviewBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Finishes before any extra is read when the base activity reports a splash redirect.
        if (isRedirectedToSplash()) {
            finish()
            return
        }

        media = intent.getParcelableExtra(EXTRA_MEDIA)
        // Without the extra there is nothing to show, so the activity closes without setting a
        // result.
        if (media == null) {
            finish()
            return
        }

        setupVideoRotation()
        // A null mime type is passed on as an empty string rather than as null.
        val mediaType = media?.mimeType ?: ""
        if (MediaTypeChecker.isVideo(mediaType)) {
            showVideoPlayer()
        } else {
            showCoverImage()
        }

        binding.ivBack.apply {
            setOnClickListener {
                // Disables the button for 500 ms so a quick double tap cannot trigger back twice.
                isClickable = false
                onBackPressed()
                postDelayed({ isClickable = true }, 500)
            }
        }

        binding.tvConfirm.apply {
            setOnClickListener {
                isClickable = false
                // The result is set before finish so that it reaches the caller's
                // onActivityResult.
                setResult(Activity.RESULT_OK)
                finish()
                postDelayed({ isClickable = true }, 500)
            }
        }

        // Runs after showVideoPlayer, so the player has already been attached to playerView when
        // its texture listener is wrapped below.
        setupControls()
    }

    private fun showCoverImage() {
        binding.playerView.visibility = View.GONE
        binding.ivPreview.visibility = View.VISIBLE
        binding.llVideoControl.visibility = View.GONE

        runIfAlive(this) {
            Glide.with(this)
                .load(media?.path)
                .into(binding.ivPreview)
        }
    }

    private fun showVideoPlayer() {
        binding.playerView.visibility = View.VISIBLE
        binding.ivPreview.visibility = View.GONE
        binding.llVideoControl.visibility = View.VISIBLE
        initPlayer()
    }

    private fun setupControls() {
        binding.ivVideoControl.apply {
            setOnClickListener {
                isClickable = false
                // Selected means paused, so a click resumes playback
                player?.setPlayWhenReady(isSelected)
                postDelayed({ isClickable = true }, 500)
            }
        }

        // The total comes from the media record, not from the player, and is narrowed to Int
        // before formatting.
        binding.tvDuration.text =
            TimeFormatter.formatTime(media?.duration?.toInt() ?: 0)

        binding.seekBarVideoProgress.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Only user drags seek, so progress set by the frame callback never feeds back
                    // into a seek. For example, progress 2500 on an 8000 ms video seeks to 0.25 ×
                    // 8000 = 2000 ms, and a missing duration falls back to 1 ms, which seeks to 0.
                    if (fromUser) {
                        // Progress is scaled to 0..10000
                        player?.seekTo((((progress / 10000f) * (media?.duration ?: 1L)).toLong()))
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            }
        )

        // The listener PlayerView installed is captured before it is replaced, so forwarding to it
        // keeps video rendering working.
        val originalListener =
            binding.playerView.videoSurfaceView.let { it as TextureView }.surfaceTextureListener

        // Wraps the player's own listener to refresh progress on every rendered frame
        (binding.playerView.videoSurfaceView as TextureView).surfaceTextureListener =
            object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                    originalListener?.onSurfaceTextureAvailable(surface, width, height)
                }

                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                    originalListener?.onSurfaceTextureDestroyed(surface)
                    // Returning true tells the TextureView that it may release the SurfaceTexture.
                    return true
                }

                override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                    originalListener?.onSurfaceTextureSizeChanged(surface, width, height)
                }

                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
                    originalListener?.onSurfaceTextureUpdated(surface)
                    // Posted so the seek bar and text update after the frame callback has
                    // returned. For example, position 3000 of 12000 ms gives progress 2500.
                    binding.playerView.videoSurfaceView?.post {
                        player?.let { playerInstance ->
                            val duration = playerInstance.duration
                            val currentPosition = playerInstance.currentPosition
                            val progress = (currentPosition.toFloat() / duration.toFloat()) * 10000
                            binding.seekBarVideoProgress.progress = progress.toInt()
                            binding.tvCurrentPosition.text =
                                TimeFormatter.formatTime(playerInstance.currentPosition.toInt())
                        }
                    }
                }
            }
    }

    private fun setupVideoRotation() {
        // A fallback of 1 keeps the aspect division in adjustVideoAspect from dividing by zero.
        var width = media?.width ?: 1
        var height = media?.height ?: 1
        media?.path?.let { uri ->
            val defaultBitmap = BitmapLoadUtils.getExifOrientation(this@MediaPreviewActivity, Uri.parse(uri))
            val rotation = BitmapLoadUtils.exifToDegrees(defaultBitmap)
            // A rotation of 90 or 270 degrees swaps the sides, so 1920x1080 becomes 1080x1920.
            if (rotation == 90 || rotation == 270) {
                val temp = width
                width = height
                height = temp
            }

            try {
                // Posted so the container has been laid out and has real sizes when the aspect is
                // computed.
                binding.aflPreview.post {
                    adjustVideoAspect(width, height)
                }
            } catch (_: Exception) {
            }
        }
    }

    private fun adjustVideoAspect(width: Int, height: Int) {
        // For example, a 1080x1920 container has an aspect of 0.5625 and a 1920x1080 video has
        // about 1.78, so the else branch fits to the width.
        val containerAspect = binding.container.width.toFloat() / binding.container.height
        val videoAspect = width.toFloat() / height

        when {
            containerAspect > videoAspect -> {
                // Fit to the container's height
                binding.aflPreview.layoutParams.height = binding.container.height
                // The zeroed side is left for the layout to derive from the aspect ratio set
                // below.
                binding.aflPreview.layoutParams.width = 0
                binding.aflPreview.setResizeMode(2)
            }
            else -> {
                // Fit to the container's width
                binding.aflPreview.layoutParams.width = binding.container.width
                binding.aflPreview.layoutParams.height = 0
                binding.aflPreview.setResizeMode(1)
            }
        }

        // The ratio is the rotation-adjusted video aspect, not the container's.
        binding.aflPreview.setAspectRatio(videoAspect)
        binding.aflPreview.post {
            logViewSizes()
        }
    }

    private fun logViewSizes() {
        val width = binding.aflPreview.width
        val height = binding.aflPreview.height
    }

    private fun initPlayer() {
        // Created once from onCreate on the video branch and starts playing as soon as it is
        // prepared.
        player = ExoPlayer.Builder(this).build()
        player?.setPlayWhenReady(true)

        val dataSourceFactory = DefaultDataSourceFactory(
            this,
            Util.getUserAgent(this, "quabeVo")
        )
        val mediaSourceFactory = ProgressiveMediaSource.Factory(dataSourceFactory)

        val appComponent =
            CommonApplication.appContext.getComponent()

        // The media path is handed to the app component's proxy lookup, and the player plays the
        // returned URL rather than the raw path.
        val proxy = appComponent?.getProxyUrl(media?.path)

        val url = if (proxy != null) proxy.toUri() else null

        val mediaSource = mediaSourceFactory.createMediaSource(MediaItem.fromUri(url!!))
        player?.setMediaSource(mediaSource)
        player?.prepare()

        // Attaching here makes the player render into playerView's surface view, which
        // setupControls then casts to TextureView.
        binding.playerView.setPlayer(player)

        player?.addListener(object : Player.Listener {

            // On reaching the end the player rewinds to 0 and pauses, so the next tap on the
            // control plays from the start.
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                super.onPlayerStateChanged(playWhenReady, playbackState)
                // Playback ended
                if (playbackState == 4) {
                    // Reset to beginning
                    player?.seekTo(0)
                    // Update state to "paused"
                    this@MediaPreviewActivity.player?.setPlayWhenReady(false)
                    // Update UI to indicate paused state
                    binding.ivVideoControl.isSelected = true
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                // Selected means not playing, which matches the click handler that passes
                // isSelected to setPlayWhenReady.
                binding.ivVideoControl.isSelected = isPlaying.not()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player's resources, and on the image branch the null player makes this a
        // no-op.
        player?.release()
    }

    override fun onPause() {
        super.onPause()
        player?.setPlayWhenReady(false)
    }

    override fun onResume() {
        super.onResume()
        // Playback resumes whenever the activity returns to the foreground, including after the
        // user had paused it.
        player?.setPlayWhenReady(true)
    }

}
