package com.tallerex.quabevo.activity.choosesingleprofile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ChooseSingleProfileBinding
import app.mediaselect.MediaSelectMode
import app.profile.adapter.ProfileListAdapter
import app.portray.viewmodel.MainViewModel
import app.portray.PortrayTaskPoller
import app.dialog.sharedViewModels
import app.dialog.showShortToast
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.activity.portraymediaselect.PortrayMediaSelectActivity
import com.tallerex.quabevo.activity.portraypurchase.PurchasePortrayActivity
import com.tallerex.quabevo.models.ProfileModel

class ChooseSingleProfileActivity :
    BaseActivity<ChooseSingleProfileBinding>() {
    var adapter: ProfileListAdapter? = null
    var viewModel: MainViewModel? = null

    var selectedProfile: ProfileModel? = null

    // Profile id passed in at launch or via onNewIntent, selected once the list is loaded
    var pendingProfileId = -1

    override fun createBinding(): ChooseSingleProfileBinding {
        return ChooseSingleProfileBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = sharedViewModels<MainViewModel>().value
        pendingProfileId = intent.getIntExtra(PROFILE_ID_KEY, -1)

        adapter = ProfileListAdapter()
        binding.swipeTarget.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.swipeTarget.adapter = adapter?.apply {
            onProfileClick = {
                selectProfile(it)
            }
        }

        viewModel?.profileList?.observe(this) { profiles ->
            if (selectedProfile == null) {
                selectProfile(profiles.getOrNull(0))
            }

            // Runs after the first-item default so that a profile id delivered at launch or by
            // onNewIntent wins. It is reset to -1 so later list emissions, such as the reload in
            // onResume, keep the user's choice. A list without that id yet (one loaded before the
            // profile was made) leaves the id waiting for the reload.
            val pending = profiles.firstOrNull { it.id == pendingProfileId }
            if (pendingProfileId != -1 && pending != null) {
                selectProfile(pending)
                pendingProfileId = -1
            }

            adapter?.datas = profiles
        }

        binding.llNext.setOnClickListener {
            binding.llNext.isClickable = false

            // With no selection, the commit profile is left unchanged, but the purchase screen
            // still opens.
            selectedProfile?.let {
                viewModel?.commitAI?.profile = it
            }
            PurchasePortrayActivity.start(this)

            // Re-enable after a short delay to avoid double taps
            it.postDelayed({
                it.isClickable = true
            }, 500)
        }

        binding.tvAddProfile.setOnClickListener {
            binding.tvAddProfile.isClickable = false

            if (PortrayTaskPoller.portrayPageIndex > PortrayTaskPoller.PAGE_SIZE) {
                showShortToast(getString(R.string.exceed_max_portrait))
            } else {
                PortrayMediaSelectActivity.start(
                    this,
                    MediaSelectMode.MULTI_PIC,
                    20,
                    100,
                    false,
                    0L,
                    true
                )
                viewModel?.commitAI?.gotoWhereAfterCreateAIProfile = 1
            }

            it.postDelayed({
                it.isClickable = true
            }, 500)
        }

        binding.ivBack.setOnClickListener {
            binding.ivBack.isClickable = false
            onBackPressed()
            it.postDelayed({
                it.isClickable = true
            }, 500)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // An intent delivered to an existing instance sets the pending id as onCreate does. A
        // missing extra or null intent gives -1, meaning no pending selection.
        pendingProfileId = intent?.getIntExtra(PROFILE_ID_KEY, -1) ?: -1
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume so profiles added from media selection appear. Each reload
        // re-triggers the list observer.
        viewModel?.loadPortrayList()
    }

    fun selectProfile(profile: ProfileModel?) {
        selectedProfile = profile
        adapter?.selectedProfile = profile
    }

    companion object {
        private const val PROFILE_ID_KEY = "key_profile_id"

        fun getProfileIdKey(): String = PROFILE_ID_KEY

        /**
         * The id extra is read back in onCreate, or in onNewIntent when the screen is running.
         */
        fun launch(context: Activity, id: Int) {
            val intent = Intent()
            intent.setClass(
                context,
                ChooseSingleProfileActivity::class.java
            )
            intent.putExtra(getProfileIdKey(), id)
            context.startActivity(intent)
        }
    }
}
