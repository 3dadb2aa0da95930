/*
 * Shows a looping guide video chosen for the user's country from the A/B test config held in
 * MainViewModel. onCreate picks the matching entry, and playVideo builds an ExoPlayer and binds it
 * to the layout's player view. onResume, onStop and onDestroy then resume, pause and release that
 * same player field. If the config or its video list is null, no player is made and those
 * lifecycle calls do nothing.
 */
package com.tallerex.quabevo.activity.avatarguide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.net.toUri
import androidx.lifecycle.ViewModelLazy
import app.ui.binding.AvatarGuideBinding
import app.dialog.ActivityViewModelStoreProvider
import app.dialog.DefaultViewModelFactoryProvider
import app.portray.viewmodel.MainViewModel
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.countryCodeName
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.tallerex.quabevo.CommonApplication
import com.tallerex.quabevo.CommonApplication.Companion.getComponent
import com.tallerex.quabevo.activity.BaseActivity

class AvatarGuideActivity : BaseActivity<AvatarGuideBinding>() {
    /**
     * Null until playVideo runs, and stays null when no video list is configured, so every use
     * goes through a safe call.
     */
    private var player: ExoPlayer? = null
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, AvatarGuideActivity::class.java)
            context.startActivity(intent)
        }
    }

    private fun playVideo(url: String) {
        player = ExoPlayer.Builder(this).setMediaSourceFactory(DefaultMediaSourceFactory(this)).build()
        // The video is played through the local cache proxy
        player?.setMediaItem(
            MediaItem.fromUri(
                CommonApplication.appContext.getComponent()?.getProxyUrl(url)?.toUri()!!
            )
        )
        player?.prepare()
        // The single media item loops forever.
        player?.repeatMode = Player.REPEAT_MODE_ALL
        binding.playerView.player = player
        player?.playWhenReady = true
    }

    lateinit var mainViewModel: MainViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning here leaves mainViewModel uninitialised and builds no player.
        if (isRedirectedToSplash()){
            finish()
            return
        }
        mainViewModel = ViewModelLazy(
            MainViewModel::class,
            ActivityViewModelStoreProvider(this),
            DefaultViewModelFactoryProvider(this)
        ).value
        // The config is read once as a snapshot, so a config that arrives after onCreate does not
        // start a video.
        val config = mainViewModel.abTestConfig.value
        config?.AIavatar_video_list?.let { list ->
            val bean = list.find {
                it.country.lowercase() == AppPrefs.countryCodeName.lowercase()
            }
            // When no entry matches, an empty string is still handed to playVideo.
            playVideo(bean?.video_url ?: "")
        }
        // Disable the button briefly to ignore repeated taps
        val back = binding.back
        back.setOnClickListener {
            back.isClickable = false
            onBackPressed()
            // Clicks are re-enabled 500 ms after the back press.
            back.postDelayed({ back.isClickable = true }, 500L)
        }
    }

    override fun createBinding(): AvatarGuideBinding {
        return AvatarGuideBinding.inflate(layoutInflater)
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.release()
    }

    override fun onResume() {
        super.onResume()
        player?.playWhenReady = true
    }

    override fun onStop() {
        super.onStop()
        player?.playWhenReady = false
    }
}
