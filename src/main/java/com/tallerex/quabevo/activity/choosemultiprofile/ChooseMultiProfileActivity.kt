/*
 * Lets the user fill two profile slots, either by tapping list rows or from a profile id handed
 * over on launch or new intent, and then stores both picks on the shared view model before moving
 * on to the purchase screen. A tapped slot image picks which slot later list clicks fill, through
 * selectFirst. Each onResume reloads the profile list, and the observed list then drives the empty
 * or filled layout and applies any pending profile id. refreshNextButton runs after every change
 * to a slot, so Next is enabled only while both slots hold a profile.
 */
package com.tallerex.quabevo.activity.choosemultiprofile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import app.ui.binding.ChooseMultProfileBinding
import app.dialog.ActivityViewModelStoreProvider
import app.dialog.DefaultViewModelFactoryProvider
import app.dialog.runIfAlive
import app.dialog.showShortToast
import app.portray.PortrayTaskPoller
import app.mediaselect.MediaSelectMode
import app.profile.adapter.ProfileListAdapter
import app.portray.viewmodel.MainViewModel
import com.bumptech.glide.Glide
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.activity.choosesingleprofile.ChooseSingleProfileActivity
import com.tallerex.quabevo.activity.portraymediaselect.PortrayMediaSelectActivity
import com.tallerex.quabevo.activity.portraypurchase.PurchasePortrayActivity
import com.tallerex.quabevo.models.ProfileModel

class ChooseMultiProfileActivity : BaseActivity<ChooseMultProfileBinding>() {

    /**
     * Callers should launch through start so the profile id goes in under profileIdKey, the key
     * onCreate reads back.
     */
    companion object LAUNCHER {

        val profileIdKey = "key_profile_id"

        fun start(activity: Activity, profileId: Int) {
            val intent = Intent()
            intent.setClass(activity, ChooseMultiProfileActivity::class.java)
            intent.putExtra(profileIdKey, profileId)
            activity.startActivity(intent)
        }

    }

    /**
     * Obtained through ViewModelLazy with the activity as store owner, so it is scoped to this
     * activity.
     */
    var viewModel: MainViewModel? = null
        private set
    private var adapter: ProfileListAdapter? = null

    var firstProfile: ProfileModel? = null
        private set
    var secondProfile: ProfileModel? = null
        private set
    /**
     * Chooses the slot that list clicks and a pending id fill: true for the first slot, false for
     * the second.
     */
    var selectFirst = true
    /**
     * -1 means no profile is waiting to be applied; any other value is matched against profile ids
     * in onProfilesChanged.
     */
    var pendingProfileId = -1
        private set

    override fun createBinding(): ChooseMultProfileBinding {
        return ChooseMultProfileBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val factoryProvider = DefaultViewModelFactoryProvider(this)
        viewModel = ViewModelLazy(
            MainViewModel::class,
            ActivityViewModelStoreProvider(this),
            factoryProvider
        ).value
        // A launch without the extra yields -1, so nothing is pending.
        pendingProfileId = intent.getIntExtra(profileIdKey, -1)

        adapter = ProfileListAdapter()
        binding.swipeTarget.layoutManager =
            androidx.recyclerview.widget.LinearLayoutManager(
                this,
                androidx.recyclerview.widget.LinearLayoutManager.VERTICAL,
                false
            )

        binding.swipeTarget.adapter = adapter?.apply {
            // Routes each row click to whichever slot is active, then rechecks the Next button.
            onProfileClick = {
                if (selectFirst) {
                    selectFirstProfile(it)
                } else {
                    selectSecondProfile(it)
                }
                refreshNextButton()
            }
        }

        // The observer is tied to this activity's lifecycle, so updates from loadPortrayList stop
        // arriving once it is destroyed.
        viewModel?.profileList?.observe(this, Observer {
            onProfilesChanged(it)
        })

        // Each click handler disables its view briefly to ignore repeated taps
        binding.llNext.setOnClickListener {
            binding.llNext.isClickable = false
            firstProfile?.let {
                viewModel?.commitAI?.profile = it
            }
            PurchasePortrayActivity.start(this)
            binding.llNext.postDelayed({ binding.llNext.isClickable = true }, 500)
        }
        binding.tvAddProfile.setOnClickListener {
            binding.tvAddProfile.isClickable = false
            // Profile creation is refused with a toast once the poller's page index is greater
            // than PAGE_SIZE.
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
                    aiProfile = true
                )
                viewModel?.commitAI?.gotoWhereAfterCreateAIProfile = 2
            }
            binding.tvAddProfile.postDelayed({ binding.tvAddProfile.isClickable = true }, 500)
        }
        binding.llCreate.setOnClickListener {
            binding.llCreate.isClickable = false
            // performClick calls the tvAddProfile listener directly, so this works even while
            // tvAddProfile is gone in the empty layout. The delegated listener also applies its
            // own 500 ms guard.
            binding.tvAddProfile.performClick()
            binding.llCreate.postDelayed({ binding.llCreate.isClickable = true }, 500)
        }
        binding.ivBack.setOnClickListener {
            binding.ivBack.isClickable = false
            onBackPressed()
            binding.ivBack.postDelayed({ binding.ivBack.isClickable = true }, 500)
        }

        binding.ivProfile1.setOnClickListener {
            binding.ivProfile1.isClickable = false
            selectFirst = true
            updateSelected(binding.ivProfile1)
            binding.ivProfile1.postDelayed({ binding.ivProfile1.isClickable = true }, 500)
        }
        binding.ivProfile2.setOnClickListener {
            binding.ivProfile2.isClickable = false
            selectFirst = false
            updateSelected(binding.ivProfile2)
            binding.ivProfile2.postDelayed({ binding.ivProfile2.isClickable = true }, 500)
        }
        // A slot that is still null leaves the matching commitAI field unchanged, so an earlier
        // value would survive. The button is only enabled with both slots filled.
        binding.llNext.setOnClickListener {
            binding.llNext.isClickable = false
            firstProfile?.let {
                viewModel?.commitAI?.profile = it
            }
            secondProfile?.let {
                viewModel?.commitAI?.profile2 = it
            }
            viewModel?.commitAI?.gotoWhereAfterCreateAIProfile = 2
            PurchasePortrayActivity.start(this)
            binding.llNext.postDelayed({ binding.llNext.isClickable = true }, 500)
        }

        viewModel?.discoverModel?.run {
            runIfAlive(this@ChooseMultiProfileActivity) {
                // getOrNull avoids an out-of-range error when fewer than two placeholders exist,
                // passing null to Glide instead.
                Glide.with(this@ChooseMultiProfileActivity)
                    .load(portray_placeholders.getOrNull(0))
                    .into(binding.ivProfile1)
                Glide.with(this@ChooseMultiProfileActivity)
                    .load(portray_placeholders.getOrNull(1))
                    .into(binding.ivProfile2)
            }
        }

        refreshNextButton()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        pendingProfileId = intent?.getIntExtra(ChooseSingleProfileActivity.getProfileIdKey(), -1) ?: -1
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume means a profile created in the media select flow appears on
        // return, which lets a pending id find its match.
        viewModel?.loadPortrayList()
    }

    private fun onProfilesChanged(profiles: List<ProfileModel>?) {
        // A null list and an empty list both switch to the create-profile layout.
        if (profiles.isNullOrEmpty()) {
            binding.swipeTarget.isInvisible = true
            binding.llCreate.isInvisible = false
            binding.tvChooseProfile.isInvisible = true
            binding.tvAddProfile.isGone = true
        } else {
            binding.swipeTarget.isInvisible = false
            binding.llCreate.isInvisible = true
            binding.tvChooseProfile.isInvisible = false
            binding.tvAddProfile.isVisible = true
        }
        // A profile id delivered at launch or through onNewIntent is applied to the current slot once
        // a list holding it arrives; a list loaded before the profile was made leaves it waiting.
        val pending = profiles?.find { pendingProfileId == it.id }
        // Example: with pendingProfileId 7 and a list of ids 3 and 7, profile 7 goes into the
        // active slot. The id is then reset to -1, so later reloads do not overwrite the user's
        // manual picks.
        if (pendingProfileId != -1 && pending != null) {
            if (selectFirst) {
                selectFirstProfile(pending)
            } else {
                selectSecondProfile(pending)
            }
            refreshNextButton()
            pendingProfileId = -1
        }
        // The data is set after the selection, so the adapter already holds the new
        // selectedProfile when the rows are bound.
        adapter?.datas = profiles
    }

    /**
     * Both slots share the adapter's single selectedProfile, so the list highlights whichever slot
     * was assigned last.
     */
    fun selectFirstProfile(profile: ProfileModel?) {
        firstProfile = profile
        adapter?.selectedProfile = profile
    }

    fun selectSecondProfile(profile: ProfileModel?) {
        secondProfile = profile
        adapter?.selectedProfile = profile
    }

    fun refreshNextButton() {
        // Next turns on only when both slots hold a profile, for example after the first slot gets
        // profile 3 and the second gets profile 7.
        binding.llNext.isEnabled = firstProfile != null && secondProfile != null
        binding.tvNext.isEnabled = firstProfile != null && secondProfile != null
        // The "added" labels are only ever switched on here, never hidden again.
        if (firstProfile != null) {
            binding.tvOneProfileAdded.isVisible = true
        }
        if (secondProfile != null) {
            binding.tvTwoProfileAdded.isVisible = true
        }
    }

    /**
     * Re-applying the slot's own profile moves the list highlight to that slot's current pick. Any
     * view other than the two slot images only triggers the button refresh.
     */
    fun updateSelected(view: View) {
        if (view == binding.ivProfile1) {
            binding.profileFrame1.isVisible = true
            binding.profileFrame2.isInvisible = true
            selectFirstProfile(firstProfile)
        } else if (view == binding.ivProfile2) {
            binding.profileFrame1.isInvisible = true
            binding.profileFrame2.isVisible = true
            selectSecondProfile(secondProfile)
        }
        refreshNextButton()
    }

}
