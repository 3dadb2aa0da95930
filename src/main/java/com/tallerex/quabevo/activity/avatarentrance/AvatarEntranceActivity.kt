package com.tallerex.quabevo.activity.avatarentrance

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelLazy
import app.analytics.AnalyticsTracker
import app.dialog.ActivityViewModelStoreProvider
import app.dialog.DefaultViewModelFactoryProvider
import app.mediaselect.MediaSelectMode
import app.portray.viewmodel.MainViewModel
import app.ui.binding.ActivityAvatarEntranceBinding
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.activity.avatarguide.AvatarGuideActivity
import com.tallerex.quabevo.activity.avatarpackorder.AvatarPackOrderActivity
import com.tallerex.quabevo.activity.avatartip.AvatarTipActivity
import com.tallerex.quabevo.activity.gender.GenderActivity
import com.tallerex.quabevo.activity.mediaselect.MediaSelectActivity

/**
 * Entry of the AI avatar pack: pick the photos, then the gender screen places the order. The
 * intro video opens in the guide screen, and the user's orders in the order list.
 */
class AvatarEntranceActivity : BaseActivity<ActivityAvatarEntranceBinding>() {

    companion object {
        val KEY_ID = "key_id"

        /**
         * [id] is the in-feed activity that opened the screen, -1 when none did.
         */
        fun start(context: Context, id: Int = -1) {
            val intent = Intent(context, AvatarEntranceActivity::class.java)
            intent.putExtra(KEY_ID, id)
            context.startActivity(intent)
        }
    }

    lateinit var mainViewModel: MainViewModel

    /**
     * The pack sent with the order: the one an in-feed pack activity published to the shared view
     * model before opening this screen, else pack 3, the default of the gender and order screens.
     */
    var wantPacket = 3
        private set

    override fun createBinding(): ActivityAvatarEntranceBinding {
        return ActivityAvatarEntranceBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isRedirectedToSplash()) {
            finish()
            return
        }
        mainViewModel = ViewModelLazy(
            MainViewModel::class,
            ActivityViewModelStoreProvider(this),
            DefaultViewModelFactoryProvider(this)
        ).value
        val packet = mainViewModel.avatarPacketId.value
        if (intent.getIntExtra(KEY_ID, -1) != -1 && packet != null && packet != -1) {
            wantPacket = packet
        }

        // Buttons are disabled briefly to ignore repeated taps
        binding.ivBack.onceClick { onBackPressed() }
        binding.ivPlay.onceClick { openGuide() }
        binding.cslIntroduce.onceClick { openGuide() }
        binding.tvSeeOrder.onceClick { AvatarPackOrderActivity.start(this, false, wantPacket) }
        binding.tvGenerate.onceClick { selectPhotos() }
        binding.cslFemale.onceClick { selectPhotos() }
        binding.cslMale.onceClick { selectPhotos() }
    }

    private fun openGuide() {
        AnalyticsTracker.aiClickPreview()
        AvatarGuideActivity.start(this)
    }

    private fun selectPhotos() {
        AnalyticsTracker.startAIAvatar()
        AnalyticsTracker.aiClickSelectPhotos()
        MediaSelectActivity.launch(this, MediaSelectMode.MULTI_PIC_FOR_AVATAR, 8, 100, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // The uploaded photo urls come back under the tip id; without them nothing opens.
            val urls = data?.getStringExtra(AvatarTipActivity.getTipId()) ?: return
            AnalyticsTracker.aiFinishPhotos()
            GenderActivity.launch(this, urls, wantPacket)
        }
    }

    private fun View.onceClick(onClick: () -> Unit) {
        setOnClickListener {
            isClickable = false
            onClick()
            postDelayed({ isClickable = true }, 500L)
        }
    }
}
