/*
 * Runs an entry screen that loops a bundled video, shows privacy and terms links and, under the
 * ishuawei resource flag, an agreement checkbox. Continue starts BrineNexActivity for a photo, and
 * its result comes back through onActivityResult. The returned image is copied into a new face
 * file and added to avatarViewModel. openEditorOrCapture then starts a face change with the
 * product that templateViewModel loaded from the observed app config. If no product is loaded yet,
 * the screen simply finishes.
 */
package com.tallerex.quabevo.activity.entrance

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.activity.viewModels
import com.blankj.utilcode.util.FileUtils
import app.analytics.AnalyticsTracker
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.yuisin1
import app.prefs.delegate.yuisin2
import app.prefs.delegate.yuisin
import app.prefs.delegate.isFirstChangeFace
import app.storage.FileStorage
import app.ui.binding.ActivityEntranceBinding
import app.changeface2.TemplateTaskManager
import c.t.a.p.detail.ProductDetailViewModel
import app.template.edit.TemplateEditViewModel
import app.portray.viewmodel.MainViewModel
import app.dialog.openPrivacyPolicy
import app.dialog.sharedViewModels
import app.dialog.openTermsOfUse
import app.dialog.showShortToast
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.activity.brinenex.BrineNexActivity
import com.tallerex.quabevo.database.entity.AvatarData
import com.tallerex.quabevo.models.AppConfig
import java.io.File

class EntranceActivity : BaseActivity<ActivityEntranceBinding>() {

    /**
     * Built in initPlayer during onCreate and released in onDestroy. The lifecycle callbacks use
     * safe calls on it.
     */
    private var player: ExoPlayer? = null
    private val avatarViewModel: TemplateEditViewModel by viewModels()
    private val templateViewModel: ProductDetailViewModel by viewModels()

    /**
     * Set at the top of onCreate, so reading it before onCreate runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainViewModel: MainViewModel

    override fun createBinding(): ActivityEntranceBinding = ActivityEntranceBinding.inflate(layoutInflater)

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only successful results continue. Request code 188 is dropped here even when it
        // succeeds.
        if (resultCode != RESULT_OK || requestCode == 188) return

        when (requestCode) {
            BrineNexActivity.getRequestCodeSnap() -> {
                intent?.let {
                    // A missing intent or extra does nothing. The avatar is saved first so that
                    // openEditorOrCapture sees it in the avatar list.
                    it.getStringExtra(BrineNexActivity.getKeyResultPath())?.let { path ->
                        saveAvatarFromPath(path)
                        openEditorOrCapture()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainViewModel = sharedViewModels<MainViewModel>().value

        // Each listener disables its view for 500 ms after a click
        val btnContinue = binding.btnContinue
        btnContinue.setOnClickListener {
            btnContinue.isClickable = false
            // The checkbox is required only when the ishuawei flag is true, and that same flag
            // decides the checkbox's visibility below. Without the flag, Continue always goes
            // straight to the photo.
            if (!binding.ivArgee.isSelected && getResources().getBoolean(R.bool.ishuawei)) {
                showShortToast("\u8bf7\u5148\u52fe\u9009\u540c\u610f\u9690\u79c1\u653f\u7b56.")
            } else {
                startTakePhoto()
            }
            btnContinue.postDelayed({ btnContinue.isClickable = true }, 500L)
        }

        mainViewModel.appConfig.observe(this) { config: AppConfig? ->
            if (config != null) {
                // A null id skips loading. The observer runs on every config emission, so a later
                // config reloads the product.
                config.iOS_vip_productid?.let { templateViewModel.loadProduct(it.toInt()) }
            }
        }

        val tvAgreePrivacyAct = binding.tvAgreePrivacyAct
        tvAgreePrivacyAct.setOnClickListener {
            tvAgreePrivacyAct.isClickable = false
            openPrivacyPolicy(this@EntranceActivity)
            tvAgreePrivacyAct.postDelayed({ tvAgreePrivacyAct.isClickable = true }, 500L)
        }

        val tvAgreeTermAct = binding.tvAgreeTermAct
        tvAgreeTermAct.setOnClickListener {
            tvAgreeTermAct.isClickable = false
            openTermsOfUse(this@EntranceActivity)
            tvAgreeTermAct.postDelayed({ tvAgreeTermAct.isClickable = true }, 500L)
        }

        initPlayer()
        // Wrapping the string in u tags underlines the link text.
        binding.tvAgreePrivacyAct.text = Html.fromHtml("<u>" + getString(R.string.pirvacy_policy) + "</u>")
        binding.tvAgreeTermAct.text = Html.fromHtml("<u>" + getString(R.string.service_terms) + "</u>")

        val ivArgee = binding.ivArgee
        ivArgee.setOnClickListener {
            ivArgee.isClickable = false
            // The selected state is the agreement value that the Continue listener reads.
            binding.ivArgee.isSelected = !binding.ivArgee.isSelected
            ivArgee.postDelayed({ ivArgee.isClickable = true }, 500L)
        }

        if (getResources().getBoolean(R.bool.ishuawei)) {
            binding.ivArgee.visibility = View.VISIBLE
        } else {
            binding.ivArgee.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The field is not set to null, but nothing touches the player after destruction.
        player?.release()
    }

    override fun onBackPressed() {
        // 空实现，什么都不做，禁止返回
    }

    // Pause/resume video playback with lifecycle
    override fun onPause() {
        super.onPause()
        player?.setPlayWhenReady(false)
    }

    override fun onResume() {
        super.onResume()
        // onResume runs after onCreate. Since initPlayer leaves playWhenReady false, playback
        // actually starts here.
        player?.setPlayWhenReady(true)
    }

    private fun initPlayer() {
        player = ExoPlayer.Builder(this).build()
        // The data source is opened only to resolve the raw resource into a URI for the media
        // item, and it is closed right after.
        val dataSource = RawResourceDataSource(this)
        val dataSpec = DataSpec(RawResourceDataSource.buildRawResourceUri(R.raw.entrance))
        dataSource.open(dataSpec)

        player?.setMediaItem(MediaItem.fromUri(dataSource.uri!!))
        dataSource.close()
        player?.prepare()
        player?.setRepeatMode(Player.REPEAT_MODE_ALL)
        binding.playerView.setPlayer(player)
        // Jump to 28.12 s when the nesidd flag is set and the stored values are not 3, 5 and 7
        val unlocked = AppPrefs.yuisin == 3 && AppPrefs.yuisin1 == 5 && AppPrefs.yuisin2 == 7
        var playFromStart = true
        if (getResources().getBoolean(R.bool.nesidd) && !unlocked) {
            playFromStart = false
        }
        // Playback waits for onResume. The seek below only sets the start position.
        player?.setPlayWhenReady(false)
        if (!playFromStart) {
            player?.seekTo(28120)
        }
    }

    private fun startTakePhoto() {
        AnalyticsTracker.addFace("TakePhoto")
        // Passing the snap request code routes the result back to the first branch of
        // onActivityResult.
        BrineNexActivity.start(this, BrineNexActivity.getRequestCodeSnap(), true)
    }

    private fun openEditorOrCapture() {
        val template = templateViewModel.productInfo.value
        // The product comes from the config observer. If the photo returns before it loads, the
        // screen closes with no face change.
        if (template == null) {
            finish()
            return
        }

        val faces = avatarViewModel.avatarList.value
        if (faces.isNullOrEmpty()) {
            BrineNexActivity.start(this, BrineNexActivity.getRequestCodeConfirm(), true)
        } else {
            // The first-change flag is cleared before the task starts, and only the first avatar
            // in the list is used.
            AppPrefs.isFirstChangeFace = false
            TemplateTaskManager.startChangeFace(this, template, faces.first(), true)
            finish()
        }
    }

    private fun saveAvatarFromPath(path: String): String {
        val newPath = FileStorage.newFaceImagePath()
        // The replace listener returns true, so any existing file at the new path is overwritten.
        val copied = FileUtils.copy(File(path), File(newPath)) { _, _ ->
            true
        }
        // When the copy fails, no avatar is added and the face path is left unchanged.
        if (!copied) return newPath
        avatarViewModel.addAvatar(AvatarData(newPath, false, 2))
        avatarViewModel.setFacePath(newPath)
        return newPath
    }

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, EntranceActivity::class.java))
        }
    }
}
