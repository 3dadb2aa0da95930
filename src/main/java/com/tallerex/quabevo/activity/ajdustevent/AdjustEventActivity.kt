/*
 * Lets the user adjust action words placed along a video. The launching intent supplies the video
 * path, an editable and a default action-word list, a duration and a preview path. The video plays
 * on a TextureView through a MediaPlayer, with a thumbnail strip and a horizontal list of the
 * default words. The action view reports progress as a fraction, which is scaled by the file's own
 * duration to seek the player. Word selection is mirrored into a label and the list's highlight,
 * and Confirm returns the action view's words as an OK result under the same key used for input.
 */
package com.tallerex.quabevo.activity.ajdustevent

import android.app.Activity
import android.content.Intent
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Surface
import android.view.TextureView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AdjustEventBinding
import app.dialog.hideWithScale
import app.dialog.showWithScale
import app.media.VideoMetadataReader
import app.keyaction.KeyActionAdapter
import app.timeline.adapter.VideoFrameAdapter
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.models.ActionModel
import java.io.File
import java.io.IOException

class AdjustEventActivity : BaseActivity<AdjustEventBinding>() {

    private var videoPath: String = ""
    private var actionWords: ArrayList<ActionModel>? = null
    private var defaultActionWords: ArrayList<ActionModel>? = null
    /**
     * Duration passed in by the caller; it only feeds KeyActionAdapter, while seeking and
     * thumbnails use fileDuration read from the file itself.
     */
    var videoDuration = 0
        private set
    var previewPath: String = ""
        private set
    private var fileDuration = 0
    var mediaPlayer: MediaPlayer? = null
        private set
    private var wordAdapter: KeyActionAdapter? = null
    override fun createBinding(): AdjustEventBinding {
        return AdjustEventBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When this returns true the activity finishes before any extras are read or a player is
        // created, so onDestroy later sees a null mediaPlayer.
        if (isRedirectedToSplash()) {
            finish()
            return
        }

        // Must run first: the thumbnail list, the player and the preview sizing all read videoPath
        // and fileDuration set here.
        readIntentExtras()

        setupThumbnailList()

        setupPlayer()

        // Adjust preview frame dimensions
        adjustPreviewSize(videoPath)
        bindListeners()
        setupActionWordList()
    }

    private fun adjustPreviewSize(videoPath: String?) {
        try {
            VideoMetadataReader.readVideoSize(videoPath.orEmpty())?.let { size ->
                binding.aflPreview.post {
                    // A zero video height skips the resize, leaving the preview's existing layout.
                    if (size.height != 0) {
                        val containerAspectRatio =
                            binding.container.width.toFloat() / binding.container.height.toFloat()
                        val videoAspectRatio = size.width.toFloat() / size.height.toFloat()

                        // Example: a 1080x1920 container has ratio 0.5625 and a 1920x1080 video
                        // has ratio about 1.78, so the else branch takes the container's full
                        // width (1080) and lets the aspect ratio set the height.
                        if (containerAspectRatio > videoAspectRatio) {
                            // match the container's height
                            binding.aflPreview.layoutParams.height = binding.container.height
                            binding.aflPreview.layoutParams.width = 0
                            binding.aflPreview.resizeMode = 2
                        } else {
                            // match the container's width
                            binding.aflPreview.layoutParams.width = binding.container.width
                            binding.aflPreview.layoutParams.height = 0
                            binding.aflPreview.resizeMode = 1
                        }
                        binding.aflPreview.setAspectRatio(
                            size.width.toFloat() / size.height.toFloat()
                        )
                    }
                }
            }
        } catch (_: Exception) {
        }
    }


    private fun readIntentExtras() {
        videoPath = intent.getStringExtra(KEY_VIDEO_PATH).orEmpty()
        // Either list is null if the extra is absent; lookups below use safe calls and then yield
        // null or -1.
        actionWords = intent.getParcelableArrayListExtra(KEY_ACTION_WORD)
        defaultActionWords = intent.getParcelableArrayListExtra(KEY_ACTION_WORD_DEFAULT)
        videoDuration = intent.getIntExtra(KEY_VIDEO_DURATION, 0)
        previewPath = intent.getStringExtra(KEY_VIDEO_PREVIEW_PATH).orEmpty()
        // 读取视频总长度
        fileDuration = VideoMetadataReader.readVideoInfo(videoPath).duration
        // The action view holds the editable list; Confirm reads the result back from the view,
        // not from this field.
        binding.actionView.actionWords = actionWords
    }

    private fun setupActionWordList() {
        binding.rvKeyFrame.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // The word list and its adapter exist only when default words were passed; otherwise
        // wordAdapter stays null and highlight updates are skipped.
        defaultActionWords?.let { words ->
            wordAdapter = KeyActionAdapter(words, videoDuration, previewPath)
            // The clicked position in the default list picks the entry of actionWords at the same
            // position, so the two lists are expected to line up by index.
            wordAdapter?.clickListener = {
                binding.actionView.selectWord = actionWords?.get(it)
            }
            binding.rvKeyFrame.adapter = wordAdapter
        }

    }

    /**
     * The TextureView may already have its surface or may get it later; hasSurface is captured
     * once so the surface is attached exactly one way. prepare() is synchronous, and only an
     * IOException is caught, after which the player is released and left null.
     */
    private fun setupPlayer() {
        try {
            val existingSurface = binding.surfaceView.surfaceTexture
            val hasSurface = existingSurface != null

            // Initialize the MediaPlayer
            mediaPlayer = MediaPlayer()
            mediaPlayer?.apply {
                // Use the video path from the intent
                val uri = Uri.fromFile(File(videoPath))
                setDataSource(this@AdjustEventActivity, uri)

                if (hasSurface) {
                    setSurface(Surface(existingSurface))
                }
                prepare()
                isLooping = false
            }

            binding.surfaceView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                    // Attaches only when no surface existed at setup; otherwise the surface was
                    // set before prepare().
                    if (!hasSurface) {
                        mediaPlayer?.setSurface(Surface(surface))
                    }
                }

                override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}
                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = false
                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
            }

            mediaPlayer?.seekTo(0)
        } catch (e: IOException) {
            e.printStackTrace()
            mediaPlayer?.release()
            mediaPlayer = null
        }
    }

    private fun setupThumbnailList() {
        // Thumbnail width is the screen width minus 49.5dp on each side, split into ten. Example:
        // a 1080px screen at density 3 loses 2×149px, leaving 782px, so each thumbnail spacing is
        // 78px after integer division.
        val horizontalSpace = SizeUtils.dp2px(49.5f) * 2
        val screenWidth = ScreenUtils.getScreenWidth()
        val appropriateScreenWidth = screenWidth - horizontalSpace
        val thumbSpacing = appropriateScreenWidth / 10
        binding.rvThumbs.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvThumbs.adapter =
            VideoFrameAdapter(
                10,
                resources.getDimensionPixelSize(R.dimen.thumbnail_height_event),
                thumbSpacing, fileDuration, videoPath
            )
    }

    private fun bindListeners() {
        binding.actionView.progressChange = { progress ->
            // progress is a fraction of the file duration; seek the player to the matching time
            mediaPlayer?.apply {
                // Example: progress 0.25 with a 40000 ms file gives 10000 ms. API 26 and later
                // seek to the closest frame; older versions use the int overload, which lands on a
                // sync frame.
                val newPosition = (progress * fileDuration).toLong()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    seekTo(newPosition, MediaPlayer.SEEK_CLOSEST)
                } else {
                    seekTo(newPosition.toInt())
                }
            }
        }
        binding.actionView.selectWordChange = { selectedWord ->
            if (selectedWord != null) {
                showWithScale(binding.tvActionWord)
                binding.tvActionWord.text = selectedWord.actionWord
                // The highlight index is the word's position in actionWords, or -1 if the word or
                // list is missing; it is applied to the default-word adapter under the same index
                // alignment.
                wordAdapter?.selectedPosition = actionWords?.indexOf(selectedWord) ?: -1
            } else {
                // Text and highlight are cleared in the completion block passed to the hide
                // animation.
                hideWithScale(binding.tvActionWord) {
                    binding.tvActionWord.text = ""
                    wordAdapter?.selectedPosition = -1
                }
            }
        }
        // clicks are ignored for 500 ms after each click
        val backButton = binding.ivBack
        backButton.setOnClickListener {
            backButton.isClickable = false
            onBackPressed()
            backButton.postDelayed({ backButton.isClickable = true }, 500L)
        }
        val confirmButton = binding.tvConfirm
        confirmButton.setOnClickListener {
            confirmButton.isClickable = false
            val intent = Intent().apply {
                // The view's current list is copied into an ArrayList because the parcelable extra
                // needs one; the caller reads it back with getActionWordKey.
                putParcelableArrayListExtra(
                    KEY_ACTION_WORD,
                    ArrayList(binding.actionView.actionWords)

                )
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
            confirmButton.postDelayed({ confirmButton.isClickable = true }, 500L)
        }


    }


    override fun onDestroy() {
        super.onDestroy()
        try {
            // Any exception from release is swallowed.
            mediaPlayer?.release()
        } catch (_: Exception) {
        }
    }


    /**
     * Extra keys and the request code are private constants, exposed through getters so the caller
     * can read the result and match the request code.
     */
    companion object Launcher {
        private const val KEY_VIDEO_PATH = "key_video_path"
        private const val KEY_ACTION_WORD = "key_action_word"
        private const val KEY_ACTION_WORD_DEFAULT = "key_action_word_default"
        private const val KEY_VIDEO_PREVIEW_PATH = "key_video_preview_path"
        private const val KEY_VIDEO_DURATION = "key_video_duration"

        private const val REQUEST_CODE = 20002

        fun start(
            context: Activity,
            videoPath: String,
            actionWords: List<ActionModel>,
            defaultActionWords: List<ActionModel>,
            videoDuration: Int,
            previewPath: String,
        ) {
            val intent = Intent(context, AdjustEventActivity::class.java)
            intent.putExtra(KEY_VIDEO_PATH, videoPath)
            intent.putExtra(KEY_VIDEO_PREVIEW_PATH, previewPath)
            intent.putExtra(KEY_VIDEO_DURATION, videoDuration)
            intent.putParcelableArrayListExtra(KEY_ACTION_WORD, ArrayList(actionWords))
            intent.putParcelableArrayListExtra(KEY_ACTION_WORD_DEFAULT, ArrayList(defaultActionWords))
            // Starts for a result with request code 20002; the OK result carries only the adjusted
            // action words.
            context.startActivityForResult(intent, REQUEST_CODE)
        }

        fun getActionWordKey(): String {
            return KEY_ACTION_WORD
        }

        fun getActionWordDefaultKey(): String {
            return KEY_ACTION_WORD_DEFAULT
        }

        fun getRequestCode(): Int {
            return REQUEST_CODE
        }

        fun getDurationKey(): String {
            return KEY_VIDEO_DURATION
        }

        fun getPreviewPathKey(): String {
            return KEY_VIDEO_PREVIEW_PATH
        }

        fun getVideoPathKey(): String {
            return KEY_VIDEO_PATH
        }
    }
}
