/*
 * Displays a finished result file whose path arrives as an intent extra, and hosts the save, share
 * and follow-up actions for it. onCreate runs init(), which sets isDir from that path, asks the
 * view model to load the work data and observes workDataLive. Each emission updates imageWorkData,
 * resolves the file to show into imageWorkDir, loads it with Glide and refreshes the preview's
 * aspect ratio. The listener classes in this package read imageWorkData and imageWorkDir when
 * clicked, so they act on the last emission, or on null and empty values before the first one.
 */
package com.tallerex.quabevo.activity.animeimageresult

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.activity.viewModels
import app.anime.task.AnimeFilePaths
import app.ui.binding.AnimeImageResultBinding
import app.media.saveImageToGallery
import app.media.saveVideoToGallery
import app.imageresult.ImageResultViewModel
import app.dialog.isNeedLogin
import app.dialog.openMarket
import app.dialog.runIfAlive
import app.dialog.showShortToast
import app.dialog.tryShowRating
import com.bumptech.glide.Glide
import com.blankj.utilcode.util.FileUtils
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.database.entity.ImageWorkData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jessyan.autosize.AutoSizeCompat

class AnimeImageResultActivity :
    BaseActivity<AnimeImageResultBinding>() {
    private val viewModel by viewModels<ImageResultViewModel>()

    companion object {
        // Intent extra key whose String value init() reads back; the value may name a work
        // directory or a single result file.
        val KEY_IMAGE_DATA = "key_image_data"

        fun start(context: Context, imageWorkDir: String) {
            val intent = Intent(context, AnimeImageResultActivity::class.java)
            intent.putExtra(KEY_IMAGE_DATA, imageWorkDir)
            context.startActivity(intent)
        }

    }

    /**
     * Null until workDataLive first emits; listeners fall back to empty names, paths or sizes
     * while it is null.
     */
    var imageWorkData: ImageWorkData? = null
    /**
     * Width divided by height for the preview; the 16:9 default is what the first
     * scheduleAspectRatio call in onCreate applies.
     */
    var aspectRatio = 16f / 9f
    /**
     * Despite the name, holds the path of the displayed result file; it is set on every emission
     * and is never null.
     */
    var imageWorkDir = ""

    /**
     * Saves the displayed result to the gallery on an io thread and handles the outcome on the
     * main thread. A true result shows the success toast and offers the rating prompt; false, or
     * an exception thrown by the save, shows the failure toast. The save listeners call this on
     * API 33 and above.
     */
    public fun saveToAlbum() {
        val dir = imageWorkDir
        if (dir != null) {
            // Case-sensitive suffix check: "out.mp4" takes the video branch, while "out.MP4",
            // "out.png" or an empty path take the image branch.
            if (dir.endsWith(".mp4")) {
                // One value is emitted; an exception thrown by the save call is routed by
                // Observable.create to the error handler.
                Observable.create<Boolean> {
                    val result = saveVideoToGallery(this, dir)
                    it.onNext(result)
                }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            if (it) {
                                val text = getString(R.string.save_to_album_sucess)
                                showShortToast(text)
                                // Only a callback value of exactly 5 leads to openMarket.
                                tryShowRating(this) {
                                    if (it == 5) {
                                        openMarket(this)
                                    }
                                }
                            } else {
                                val text = getString(R.string.save_to_album_failed)
                                showShortToast(text)
                            }
                        }, {
                            val text = getString(R.string.save_to_album_failed)
                            showShortToast(text)
                        }, {}
                    )

            } else {
                Observable.create<Boolean> {
                    val result = saveImageToGallery(this, dir)
                    it.onNext(result)
                }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            if (it) {
                                val text = getString(R.string.save_to_album_sucess)
                                showShortToast(text)
                                tryShowRating(this) {
                                    if (it == 5) {
                                        openMarket(this)
                                    }
                                }
                            } else {
                                val text = getString(R.string.save_to_album_failed)
                                showShortToast(text)
                            }
                        }, {
                            val text = getString(R.string.save_to_album_failed)
                            showShortToast(text)
                        }, {}
                    )
            }
        }
    }

    /**
     * Posting defers the update to the preview view's message queue, and the runnable reads
     * aspectRatio when it runs, so the latest value wins. The try block covers only the posting,
     * not the later run.
     */
    private fun scheduleAspectRatio() {
        try {
            binding.afPreview?.post {
                binding.afPreview.setAspectRatio(aspectRatio)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * On the main thread each call re-applies AutoSize density conversion with the 778 design
     * size, the same value getSizeInDp returns; other threads skip the conversion. Either way the
     * result comes from getGlobalResources.
     */
    override fun getResources(): Resources {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
            AutoSizeCompat.autoConvertDensity(
                super.getResources(), 778f, isBaseOnWidth()
            )
        }
        return super.getGlobalResources()
    }

    override fun createBinding(): AnimeImageResultBinding {
        return AnimeImageResultBinding.inflate(layoutInflater)
    }



    /**
     * isDir is set before workDataLive is observed because the observer reads it; LiveData
     * delivers only once the activity is started, so no emission arrives during onCreate.
     */
    private fun init() {
        // A missing extra becomes an empty path, which is still passed to loadWorkData and
        // FileUtils.isDir.
        val dataPath = intent.getStringExtra(KEY_IMAGE_DATA) ?: ""
        viewModel.loadWorkData(dataPath)
        isDir = FileUtils.isDir(dataPath)
        viewModel.workDataLive.observe(this) {
            imageWorkData = it
            runIfAlive(this) {
                // Directory input: the file is derived from workDir through getAnimeResultPath;
                // file input: workDir itself is the file, so a null workDir gives a null path,
                // which is then stored as "".
                val path = if (isDir()) {
                    val workDir = imageWorkData?.workDir ?: ""
                    AnimeFilePaths.getAnimeResultPath(workDir)
                } else {
                    imageWorkData?.workDir
                }
                imageWorkDir = path ?: ""
                Glide.with(this)
                    .load(path)
                    .into(binding.ivResult)
            }
            // Width is converted first, so this is float division: 1080 by 1920 gives 0.5625. A
            // height of 0 yields Infinity, or NaN when width is also 0, rather than an exception.
            aspectRatio = it.width.toFloat() / it.height
            scheduleAspectRatio()
        }
    }

    /**
     * Defaults to true, but init() overwrites it from the intent path before hideViews or the
     * observer read it.
     */
    private
    var isDir = true

    /**
     * init() must run before hideViews(), which reads isDir; scheduleAspectRatio() here applies
     * the 16:9 default until data arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
        scheduleAspectRatio()
        initListener()
        hideViews()
        // When isNeedLogin() is true, the flChina container is shown and the bottomShare bar is
        // hidden, otherwise the reverse; INVISIBLE keeps the hidden bar's space in the layout.
        if (isNeedLogin()) {
            binding.flChina.visibility = View.VISIBLE
            binding.bottomShare.root.visibility = View.INVISIBLE
        } else {
            binding.flChina.visibility = View.INVISIBLE
            binding.bottomShare.root.visibility = View.VISIBLE
        }
    }

    /**
     * For a single-file result (isDir false), hides the inpaint and video entries and the top bar;
     * a directory result leaves all three visible.
     */
    private fun hideViews() {
        if (!isDir) {
            binding.ivInpaint.visibility = View.INVISIBLE
            binding.llVideo.visibility = View.INVISIBLE
            binding.llTop.visibility = View.INVISIBLE
        }
    }

    fun isDir() = isDir

    override fun getSizeInDp(): Float {
        return 778f
    }

    /**
     * Gives every clickable view its own listener, each of which makes its view unclickable on tap
     * and clickable again 500 ms later. Both share bars get listeners whichever one is visible,
     * and each listener reads the activity's fields at click time, so later emissions need no
     * re-registration.
     */
    private fun initListener() {
        val clickInterval = 500L
        val inpaintButton = binding.ivInpaint
        inpaintButton.setOnClickListener(
            InpaintClickListener(
                clickView = inpaintButton,
                delayMillis = clickInterval,
                activity = this
            )
        )
        val videoLayout = binding.llVideo
        videoLayout.setOnClickListener(
            VideoClickListener(
                activity = this,
                clickView = videoLayout,
                delayMillis = clickInterval
            )
        )
        val bottomShareBinding = binding.bottomShare
        bottomShareBinding.tvSave.setOnClickListener(
            SaveShareClickListener(
                clickView = bottomShareBinding.tvSave,
                delayMillis = clickInterval,
                activity = this
            )
        )
        bottomShareBinding.tvMore.setOnClickListener(
            MoreShareClickListener(
                clickView = bottomShareBinding.tvMore,
                delayMillis = clickInterval,
                activity = this
            )
        )
        bottomShareBinding.tvFacebook.setOnClickListener(
            FacebookShareClickListener(
                clickView = bottomShareBinding.tvFacebook,
                delayMillis = clickInterval,
                activity = this
            )
        )
        bottomShareBinding.tvIns.setOnClickListener(
            InstagramShareClickListener(
                clickView = bottomShareBinding.tvIns,
                delayMillis = clickInterval,
                activity = this
            )
        )
        bottomShareBinding.tvTiktok.setOnClickListener(
            TikTokShareClickListener(
                clickView = bottomShareBinding.tvTiktok,
                delayMillis = clickInterval,
                activity = this
            )
        )
        val bottomShareChinaBinding = binding.bottomShareChina
        bottomShareChinaBinding.tvTiktok.setOnClickListener(
            TikTokChinaShareClickListener(
                clickView = bottomShareChinaBinding.tvTiktok,
                delayMillis = clickInterval,
                activity = this
            )
        )
        bottomShareChinaBinding.tvMore.setOnClickListener(
            MoreChinaShareClickListener(
                clickView = bottomShareChinaBinding.tvMore,
                delayMillis = clickInterval,
                activity = this
            )
        )
        bottomShareChinaBinding.tvWeChat.setOnClickListener(
            WeChatShareClickListener(
                clickView = bottomShareChinaBinding.tvWeChat,
                delayMillis = clickInterval,
                activity = this
            )
        )
        bottomShareChinaBinding.tvSave.setOnClickListener(
            SaveChinaClickListener(
                clickView = bottomShareChinaBinding.tvSave,
                delayMillis = clickInterval,
                activity = this
            )
        )
        val ivHome = binding.ivHome
        ivHome.setOnClickListener(
            HomeClickListener(
                clickView = ivHome,
                delayMillis = clickInterval,
                activity = this
            )
        )
        val ivBack = binding.ivBack
        ivBack.setOnClickListener(
            BackClickListener(
                clickView = ivBack,
                delayMillis = clickInterval,
                activity = this
            )
        )
    }
}
