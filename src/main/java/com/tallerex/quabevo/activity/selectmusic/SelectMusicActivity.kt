/*
 * Lets the user pick a music track from a list supplied by MusicViewModel, preview it with one
 * MediaPlayer, and hand the chosen track back to the calling activity as a result. A track can
 * also be made from a video: the picked video is copied to a temp file and checked, then
 * transcoded into a new music file on an io thread. The new track is then numbered, played,
 * selected in the view model and inserted into the database. The mediaPlayer, currentMusic and
 * adapter fields are shared by the list callbacks, lifecycle methods and the extraction success
 * path. pausedInOnPause carries playback state from onPause to onResume, and the extraction
 * Disposable is disposed in onDestroy.
 */
package com.tallerex.quabevo.activity.selectmusic

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.recyclerview.widget.SimpleItemAnimator
import app.analytics.AnalyticsTracker
import app.storage.FileStorage
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.extractNameCount
import app.ui.binding.SelectMusicBinding
import app.dialog.openAppSettings
import app.dialog.showShortToast
import app.dialog.showThreeButtonDialog
import app.mediaselect.MediaSelectMode
import app.music.MusicViewModel
import app.music.onRequestPermissionsResult
import app.music.list.MusicListAdapter
import app.music.requestStoragePermission
import app.media.MediaTypeChecker
import app.media.MusicLibrary
import app.media.VideoMetadataReader
import app.common.base.media.VideoTranscoder
import app.database.DatabaseProvider
import com.blankj.utilcode.util.FileUtils
import com.ralvarex.video.nativejni.VideoNative
import com.luck.picture.lib.entity.LocalMedia
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.activity.mediaselect.MediaSelectActivity
import com.tallerex.quabevo.activity.render.RenderActivity
import com.tallerex.quabevo.models.MusicFile
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlin.concurrent.thread
import app.dialog.ActivitySetup

class SelectMusicActivity : BaseActivity<SelectMusicBinding>() {
    private val viewModel: MusicViewModel by viewModels()
    /**
     * Built on the first list emission in observeViewModel and reused after that, so it stays null
     * until the view model posts a list.
     */
    private var adapter: MusicListAdapter? = null
    /**
     * One player shared by preview, pause/resume and destroy; playMusic releases and replaces it
     * whenever a track with a different name is chosen.
     */
    private var mediaPlayer: MediaPlayer? = null

    override fun createBinding(): SelectMusicBinding = SelectMusicBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When isRedirectedToSplash returns true the activity finishes before setup, so no
        // observers or click listeners are registered.
        if (isRedirectedToSplash()) {
            finish()
            return
        }
        ActivitySetup.setUp(this)
        observeViewModel()
        initClickListeners()
    }

    private fun initClickListeners() {
        // Each button is disabled for a short time after a tap to ignore repeated taps
        val ivBack = binding.ivBack
        ivBack.setOnClickListener {
            ivBack.isClickable = false
            finish()
            ivBack.postDelayed({ ivBack.isClickable = true }, 500L)
        }
        val tvExtractMusicFromVideo = binding.tvExtractMusic
        tvExtractMusicFromVideo.setOnClickListener {
            tvExtractMusicFromVideo.isClickable = false
            // Opens the picker for a single video; the pick comes back in onActivityResult under
            // the same request code.
            MediaSelectActivity.launch(this, MediaSelectMode.SINGLE_VIDEO, 1, RenderActivity.REQUEST_CODE_MEDIA_PICK_1)
            tvExtractMusicFromVideo.postDelayed({ tvExtractMusicFromVideo.isClickable = true }, 500L)
        }
    }

    private fun observeViewModel() {
        requestStoragePermission()
        viewModel.musicList.observe(this) { files ->
            if (files.isEmpty()) {
                binding.clEmptyMusic.visibility = View.VISIBLE
            } else {
                binding.clEmptyMusic.visibility = View.GONE
            }
            // The adapter is made once from the first list; later emissions go through updateData
            // so the RecyclerView keeps the same adapter.
            if (adapter == null) {
                adapter = MusicListAdapter(files, viewModel.selectedCount)
                (binding.rvMusic.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                binding.rvMusic.adapter = adapter
                adapter?.setItemActionListener(object : MusicListAdapter.ItemActionListener {
                    override fun onItemSelected(file: MusicFile, position: Int) {
                        // playMusic switches or toggles playback first, then refreshItem updates
                        // that row.
                        playMusic(file)
                        refreshItem(position)
                    }

                    override fun onItemRemoved(file: MusicFile) {
                        // A null duration counts as 0, so only tracks longer than 1 are returned.
                        // An extracted 1500 ms video gets duration 1 and shows the hint toast,
                        // while a duration of 2 sets the result and finishes.
                        if ((file.duration ?: 0) > 1) {
                            val intent = Intent()
                            // The whole MusicFile goes under the "musicPath" key, which is where
                            // the caller reads the chosen track.
                            intent.putExtra("musicPath", file)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        } else {
                            showShortToast(getString(R.string.try_hint))
                        }
                    }
                })
                // Deselecting pauses any running preview first. Exceptions from the player are
                // swallowed so that deselectMusic still runs.
                adapter?.selectCallback = { file ->
                    try {
                        if (mediaPlayer?.isPlaying == true) {
                            mediaPlayer?.pause()
                        }
                    } catch (exception: Exception) {
                    }
                    viewModel.deselectMusic(file)
                }
            } else {
                adapter?.updateData(files, viewModel.selectedCount)
            }
        }
    }

    fun loadMusicList() {
        // The loaded list arrives through the musicList observer set up in observeViewModel.
        viewModel.loadMusic(this)
    }

    fun showStoragePermissionDialog() {
        // Logs the denial, then shows a dialog whose trailing action opens the app settings
        // screen.
        AnalyticsTracker.denyPermission()
        showThreeButtonDialog(
            this,
            getString(R.string.permission_dialog_title),
            getString(R.string.go_to_setting_oepn_storage),
            getString(R.string.cancel),
            getString(R.string.confirm)
        ) {
            openAppSettings(this)
        }
    }

    fun showStorageSettingsDialog() {
        // Same denial log and settings dialog as showStoragePermissionDialog.
        AnalyticsTracker.denyPermission()
        showThreeButtonDialog(
            this,
            getString(R.string.permission_dialog_title),
            getString(R.string.go_to_setting_oepn_storage),
            getString(R.string.cancel),
            getString(R.string.confirm)
        ) {
            openAppSettings(this)
        }
    }
    /**
     * Tracks are matched by name only. A new name releases the old player and prepares a fresh one
     * asynchronously, while the same name toggles pause and resume. adapter.paused is set true
     * while playing or preparing, and false when paused or when setup throws.
     */
    private fun playMusic(file: MusicFile) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer()
            }
            if (file.name != currentMusic?.name) {
                try {
                    mediaPlayer?.release()
                } catch (exception: Exception) {
                }
                mediaPlayer = MediaPlayer()
                // Extracted tracks hold a plain file path, so they are wrapped with Uri.fromFile;
                // other paths are parsed directly as Uri strings.
                if (file.isVideoExtract) {
                    mediaPlayer?.setDataSource(this, Uri.fromFile(File(file.path)))
                } else {
                    mediaPlayer?.setDataSource(this, Uri.parse(file.path))
                }
                mediaPlayer?.setOnPreparedListener {
                    mediaPlayer?.start()
                }
                // prepareAsync returns at once and playback starts in the prepared listener, so
                // the player is not yet playing when this method returns.
                mediaPlayer?.prepareAsync()
                adapter?.paused = true
                // Set only after setup got this far; if setDataSource throws, currentMusic keeps
                // the previous track.
                currentMusic = file
            } else {
                if (mediaPlayer?.isPlaying == true) {
                    adapter?.paused = false
                    mediaPlayer?.pause()
                } else {
                    mediaPlayer?.start()
                    adapter?.paused = true
                }
            }
        } catch (exception: Exception) {
            adapter?.paused = false
        }
    }

    /**
     * Last track given to a new player; playMusic compares its name to choose between toggling and
     * switching.
     */
    private var currentMusic: MusicFile? = null

    private fun refreshItem(position: Int) {
        // -1 is RecyclerView's no-position value, so there is no row to refresh.
        if (position == -1) {
            return
        }

        // A row on screen gets its control icon hidden and deselected directly; an off-screen row
        // is rebound by the adapter instead.
        val itemView = binding.rvMusic.findViewHolderForLayoutPosition(position)?.itemView
        if (itemView != null) {
            itemView.findViewById<View>(R.id.iv_music_control).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.iv_music_control).isSelected = false
        } else {
            adapter?.notifyItemChanged(position)
        }
    }

    override fun onPause() {
        super.onPause()
        // Remembers whether playback was running, so onResume restarts only what onPause stopped
        // and not a track the user had paused.
        pausedInOnPause = mediaPlayer?.isPlaying == true
        if (pausedInOnPause) mediaPlayer?.pause()
    }

    private var pausedInOnPause = false

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards to the app.music extension of the same name with only the request code and
        // grant results.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onResume() {
        super.onResume()
        try {
            if (pausedInOnPause) mediaPlayer?.start()
            // Cleared after the attempt, so a later resume does not restart playback again.
            pausedInOnPause = false
        } catch (exception: Exception) {
        }
    }

    override fun onDestroy() {
        try {
            // stop can throw on a player that was never prepared; it is caught so release and
            // disposal still run.
            mediaPlayer?.stop()
        } catch (exception: Exception) {
        }
        mediaPlayer?.release()
        // Disposing stops the extraction subscription from delivering callbacks to a destroyed
        // activity.
        disposable?.dispose()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RenderActivity.REQUEST_CODE_MEDIA_PICK_1) {
                // Only the first picked item is used, matching the single-video pick with a count
                // of 1.
                val images = data?.getParcelableArrayListExtra<LocalMedia>(RenderActivity.mediaListKey)
                if (images != null) {
                    val duration = images[0].duration
                    val media = images[0]
                    // Picks that are not video are ignored without a message.
                    if (MediaTypeChecker.isVideo(images[0].mimeType)) {
                        // The extension is the last part of the MIME type, so "video/mp4" gives
                        // temp_<millis>.mp4.
                        val tempPath = FileStorage.getTempFilePath(
                            "temp_${System.currentTimeMillis()}.${images[0].mimeType.split("/").last()}"
                        )
                        FileUtils.createOrExistsFile(tempPath)
                        showLoadingDialog()
                        // The copy-and-check in extractAudio and the conversion in
                        // convertVideoToMp3 run on the io scheduler. Success, error and completion
                        // are delivered on the main thread.
                        disposable = Observable.create<String> { emitter ->
                            extractAudio(images, tempPath, emitter)
                        }.map { audioSource ->
                            convertVideoToMp3(tempPath, audioSource)
                        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ musicPath ->
                            onExtractSuccess(this, duration, musicPath)
                        }, { error ->
                            onExtractError(this, error)
                        }, {
                            onExtractComplete()
                        })
                    }
                }
            }
        }
    }

    private var disposable: Disposable? = null

    /**
     * Helpers take the activity as a parameter so they can reach its private adapter, player and
     * view model.
     */
    companion object {
        fun onExtractComplete() {
        }

        fun start(context: Activity) {
            // The chosen track comes back to the caller in the "musicPath" extra set in
            // onItemRemoved.
            context.startActivityForResult(
                Intent(context, SelectMusicActivity::class.java),
                10003
            )
        }

        private fun onExtractError(activity: SelectMusicActivity, throwable: Throwable) {
            // Every extraction error, including a failed video check, shows the same toast and
            // closes the loading dialog.
            showShortToast(activity.getString(R.string.invalidate_file))
            activity.dismissLoadingDialog()
        }

        private fun onExtractSuccess(activity: SelectMusicActivity, duration: Long, musicPath: String) {
            activity.dismissLoadingDialog()
            var name: String
            // The counter is incremented before use and zero-padded while the stored value is
            // below 9. Stored 3 gives "04", stored 8 gives "09", and stored 9 gives "10".
            if (AppPrefs.extractNameCount < 9) {
                AppPrefs.extractNameCount = AppPrefs.extractNameCount + 1
                name = "0${AppPrefs.extractNameCount}"
            } else {
                AppPrefs.extractNameCount = AppPrefs.extractNameCount + 1
                name = AppPrefs.extractNameCount.toString()
            }
            name = activity.getString(R.string.extract_music_name, name)
            // Duration is divided by 1000 with integer division, so 65400 becomes 65.
            val musicFile = MusicFile(musicPath, name, duration.toInt() / 1000, true)

            // Row 0 is marked selected before the file is played and added through selectMusic.
            activity.adapter?.selectedPosition = 0
            activity.playMusic(musicFile)
            activity.viewModel.selectMusic(musicFile)
            // The insert runs on a plain background thread, and its outcome is not reported back.
            thread {
                DatabaseProvider.database.materialDao().insert(musicFile)
            }
            AnalyticsTracker.musicFromVideo()
        }

        private fun extractAudio(images: List<LocalMedia>, tempPath: String, emitter: ObservableEmitter<String>) {
            // The picked media path is parsed as a Uri and copied into the temp file created in
            // onActivityResult.
            FileStorage.copyUriToFile(Uri.parse(images[0].path), tempPath)

            // A file that fails isValidVideo sends a bare Throwable, which ends in onExtractError.
            if (VideoMetadataReader.isValidVideo(tempPath)) {
                emitter.onNext(tempPath)
            } else {
                emitter.onError(Throwable())
            }
        }

        private fun convertVideoToMp3(tempPath: String, audioSource: String): String {
            val path = MusicLibrary.newLocalMusicPath()
            try {
                // If VideoTranscoder throws, the partial output is deleted and the native
                // converter writes the same path. An exception from the native call leaves map and
                // reaches onExtractError.
                VideoTranscoder().transcode(tempPath, path, -1, -1, true, false)
            } catch (e: Exception) {
                //护城河,如果转码器转码失败，就使用新方法转码
                FileUtils.delete(path)
                VideoNative.videoToMp3(tempPath, path, "", "", "")
            }
            // The temp copy is removed once a conversion returns; the returned path is what
            // onExtractSuccess plays and stores.
            FileUtils.delete(tempPath)

            return path
        }
    }


}
