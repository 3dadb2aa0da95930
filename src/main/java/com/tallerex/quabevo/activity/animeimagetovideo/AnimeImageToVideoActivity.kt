/*
 * Shows a rendered video made from an anime image and its original photo, and lets the user switch
 * templates, replay the result and save it to the gallery. Templates come from the view model: the
 * first loaded one is selected, and each selection downloads the template and loads its material
 * settings from the database. It then crops both images to the material's aspect ratio and builds
 * a video on an IO thread. The resulting path is kept in mediaPath, played in a looping ExoPlayer
 * and used later by the save action. Render subscriptions and the player live until onDestroy.
 */
package com.tallerex.quabevo.activity.animeimagetovideo

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsTracker
import app.ui.binding.AnimeImageToVideoBinding
import app.database.DatabaseProvider
import app.dialog.centerCropBitmap
import app.dialog.openMarket
import app.dialog.showShortToast
import app.dialog.tryShowRating
import app.media.ImageSaver
import app.media.saveVideoToGallery
import app.qualedor.AnimeTemplateViewModel
import app.qualedor.onRequestPermissionsResult
import app.qualedor.requestStoragePermission
import app.quabevo.facechange.adapter.FaceChangeAdapter as PhotoChangeFaceAdapter
import app.state.SharedValue
import app.anime.task.AnimeFilePaths
import app.anime.task.AnimeTaskManager
import app.template.store.TemplateEffectManager
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.tallerex.quabevo.R
import com.tallerex.quabevo.CommonApplication
import com.tallerex.quabevo.MainActivity
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.database.entity.ImageWorkData
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import me.jessyan.autosize.AutoSizeCompat
import java.util.concurrent.TimeUnit

class AnimeImageToVideoActivity : BaseActivity<AnimeImageToVideoBinding>() {
    /**
     * Built only in setupAdapter once templates arrive, so the save click checks isInitialized
     * before reading the selected model.
     */
    private lateinit var photoChangeFaceAdapter: PhotoChangeFaceAdapter
    val viewModel: AnimeTemplateViewModel by viewModels()
    /**
     * Filled from the launch intent's serializable extra under extraKey, and null when the extra
     * is absent or of another type.
     */
    var imageWorkData: ImageWorkData? = null
        private set
    private var player: ExoPlayer? = null
    /**
     * Holds the render subscriptions so that onDestroy can drop them and no result reaches a
     * destroyed screen.
     */
    private val renderDisposables = CompositeDisposable()

    override fun createBinding(): AnimeImageToVideoBinding {
        return AnimeImageToVideoBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
        // Each button is disabled for 500 ms after a tap so a double tap cannot fire its action
        // twice.
        binding.ivBack.setOnClickListener {
            binding.ivBack.isClickable = false
            onBackPressed()
            binding.ivBack.postDelayed({ binding.ivBack.isClickable = true }, 500)
        }
        binding.ivVideoControl.setOnClickListener { }
        binding.ivInpaint.setOnClickListener {
            binding.ivInpaint.isClickable = false
            // From API 33 (TIRAMISU) the video is saved directly, while older versions first go
            // through the storage permission request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                saveMediaToAlbum()
            } else {
                requestStoragePermission()
            }
            //统计
            val zipName = imageWorkData?.name ?: ""
            // Falls back to an empty name when the adapter is not built yet or nothing is
            // selected.
            val templateName = (if (::photoChangeFaceAdapter.isInitialized) photoChangeFaceAdapter.selectedModel?.pname_chs else null) ?: ""
            AnalyticsTracker.saveAIVideo(zipName, templateName)

            binding.ivInpaint.postDelayed({ binding.ivInpaint.isClickable = true }, 500)
        }
        binding.ivHome.setOnClickListener {
            binding.ivHome.isClickable = false
            MainActivity.launch(this)
            binding.ivHome.postDelayed({ binding.ivHome.isClickable = true }, 500)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        renderDisposables.clear()
        player?.release()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the request code and grant results on to the imported permission helper.
        onRequestPermissionsResult(
            requestCode,
            grantResults
        )
    }

    /**
     * Order matters: the extra is read before templates load, because prepareTemplate uses its
     * workDir. A template list builds the adapter and selects the first entry, which triggers the
     * selectedTemplate observer. An empty list selects nothing.
     */
    fun initData() {
        imageWorkData = intent.getSerializableExtra(extraKey) as? ImageWorkData
        viewModel.loadTemplates()
        viewModel.templates.observe(this) {
            setupAdapter(it)
            it.getOrNull(0)?.let { model ->
                viewModel.selectedTemplate.setValue(model)
            }
        }
        // Every selection, whether from the first load or from a click, refreshes the highlight
        // and starts a new render.
        viewModel.selectedTemplate.observe(this) {
            photoChangeFaceAdapter.selectModel(it)
            photoChangeFaceAdapter.notifyDataSetChanged()
            prepareTemplate(it)
        }
    }

    /**
     * Each call replaces the adapter, and a tapped item goes back through selectedTemplate, so
     * clicks and the initial selection share one path.
     */
    fun setupAdapter(datas: List<QuabeVoTemplateModel>) {
        photoChangeFaceAdapter = PhotoChangeFaceAdapter(datas, false)
        binding.rvItemList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvItemList.adapter = photoChangeFaceAdapter
        photoChangeFaceAdapter.itemClickListener = { model ->
            viewModel.selectedTemplate.setValue(model)
        }
    }

    /**
     * Path of the last successfully rendered video, set only in the render success handler.
     * saveMediaToAlbum does nothing while it is empty.
     */
    var mediaPath: String = ""

    fun prepareTemplate(templateModel: QuabeVoTemplateModel) {
        showLoadingDialog()
        // A null model means the download failed, so the user gets a toast and no render starts.
        templateModel.downloadTemplate { model, _ ->
            if (model == null) {
                showShortToast(CommonApplication.appContext.getString(R.string.template_version_check_failed))
                dismissLoadingDialog()
                return@downloadTemplate
            }

            val originImagePath = AnimeFilePaths.getAnimeBeforePath(imageWorkData?.workDir ?: "")
            val animeImagePath = AnimeFilePaths.getAnimeResultPath(imageWorkData?.workDir ?: "")

            val requestId = templateModel.id.toString()
            val dao = DatabaseProvider.database.settingsDao()
            // Only the first settings row is used, and if none arrives within 3 seconds the
            // timeout error goes to the error handler, which deletes the template files.
            val observable = dao.findById(requestId).take(1).timeout(3, TimeUnit.SECONDS)
                .flatMap { templateMaterials ->
                    // Materials with pre-process mode 2 take the anime image, the others the original image
                    val aiMaterial =
                        templateMaterials.materials?.find { material -> material.preProcessMode == 2 }
                    // With no mode-2 material both images are cropped square. A 9:16 material
                    // crops both images to 9:16.
                    val ratioWidth = aiMaterial?.aspectWidth ?: 1
                    val ratioHeight = aiMaterial?.aspectHeight ?: 1

                    var animeBitmap = ImageSaver.loadRotatedBitmap(animeImagePath)
                    var originBitmap = ImageSaver.loadRotatedBitmap(originImagePath)

                    animeBitmap = centerCropBitmap(ratioWidth, ratioHeight, animeBitmap)
                    originBitmap = centerCropBitmap(ratioWidth, ratioHeight, originBitmap)

                    // Each image gets its own new crop file, so the source images in the work
                    // directory stay untouched.
                    val animeFile = TemplateEffectManager.createCropImageFile()
                    val originFile = TemplateEffectManager.createCropImageFile()
                    ImageSaver.saveBitmap(animeBitmap, animeFile.absoluteFile)
                    ImageSaver.saveBitmap(originBitmap, originFile.absoluteFile)

                    // Only the first mode-2 material and the first other material get an input
                    // path. Any further materials keep their stored paths.
                    templateMaterials.materials?.find { material -> material.preProcessMode == 2 }
                        ?.let { material ->
                            material.inputPath = animeFile.absolutePath
                        }
                    templateMaterials.materials?.find { material -> material.preProcessMode != 2 }
                        ?.let { material ->
                            material.inputPath = originFile.absolutePath
                        }
                    // Wait while the shared state is 1
                    while (SharedValue.value == 1) {
                        Thread.sleep(5000)
                    }

                    // The video observable replaces the settings stream, and its emitted string
                    // becomes the media path in the success handler.
                    AnimeTaskManager.createVideoObservable(templateMaterials, templateModel)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            // Success stores and plays the video. An error deletes the downloaded template files,
            // and every outcome closes the loading dialog.
            renderDisposables.add(observable.subscribe(
                {
                    mediaPath = it
                    playVideo(it)
                    dismissLoadingDialog()
                },
                {
                    TemplateEffectManager.deleteTemplateFiles(templateModel)
                    dismissLoadingDialog()
                },
                { dismissLoadingDialog() }))
        }
    }

    fun saveMediaToAlbum() {
        if (mediaPath.isNotEmpty()) {
            showLoadingDialog()
            // Emits one Boolean from the gallery save on an IO thread, and the handlers below run
            // on the main thread.
            Observable.create<Boolean> {
                it.onNext(saveVideoToGallery(this, mediaPath))
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        dismissLoadingDialog()
                        if (it) {
                            showShortToast(getString(R.string.save_to_album_sucess))
                            // After a successful save the rating prompt is offered, and a score of
                            // 5 opens the store page.
                            tryShowRating(this@AnimeImageToVideoActivity) { rankScore ->
                                if (rankScore == 5) {
                                    openMarket(this@AnimeImageToVideoActivity)
                                }
                            }
                        } else {
                            showShortToast(getString(R.string.save_to_album_failed))
                        }
                    },
                    {
                        dismissLoadingDialog()
                        showShortToast(getString(R.string.save_to_album_failed))
                    },
                    { })
        }
    }

    /**
     * Any previous player is stopped and released first so only one player holds the view, and
     * errors from that teardown are ignored.
     */
    private fun playVideo(mediaPath: String) {
        try {
            player?.stop()
            player?.release()
        } catch (e: Exception) {
        }
        // The path is wrapped as a URI for a progressive source, and playback starts as soon as
        // preparation finishes.
        player = ExoPlayer.Builder(this).build().apply {
            setPlayWhenReady(true)
            val dataSourceFactory = DefaultDataSourceFactory(this@AnimeImageToVideoActivity)
            val videoSource: ProgressiveMediaSource =
                ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(
                    MediaItem.fromUri(
                        mediaPath
                    )
                )
            setMediaSource(videoSource)
            prepare()
        }
        binding.playerView.player = player
        // The listener restarts the video from position 0 when it ends, so the result loops.
        player?.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                super.onPlaybackStateChanged(state)
                // State 4: playback reached the end, start again
                if (state == 4) {
                    player?.seekTo(0)
                    player?.setPlayWhenReady(true)
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                // The control icon shows whenever playback is not running, for example while
                // buffering or paused, and hides while the video plays.
                if (!isPlaying) {
                    binding.ivVideoControl.visibility = View.VISIBLE
                } else {
                    binding.ivVideoControl.visibility = View.INVISIBLE
                }
            }

        })
    }

    /**
     * Density is adapted only on the main thread, using 778 and the width-or-height choice from
     * isBaseOnWidth. Calls from other threads skip the adaptation.
     */
    override fun getResources(): Resources {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
            AutoSizeCompat.autoConvertDensity(super.getResources(), 778.0f, isBaseOnWidth())
        }
        return super.getGlobalResources()
    }
    /**
     * Returns the same 778 used in getResources, so both paths adapt to one design size.
     */
    override fun getSizeInDp(): Float {
        return 778.0f
    }
    companion object Launcher {
        val extraKey = "key_data"
        /**
         * The only shown way to pass ImageWorkData in: it goes into the extra read back by
         * initData.
         */
        fun start(context: Context, imageWorkData: ImageWorkData) {
            val intent = Intent(context, AnimeImageToVideoActivity::class.java)
            intent.putExtra(extraKey, imageWorkData)
            context.startActivity(intent)
        }
    }
}
