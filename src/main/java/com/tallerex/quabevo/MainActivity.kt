/*
 * Hosts the app's bottom-navigation screen, which switches among six fragments and reacts to the
 * main view model's LiveData streams. onCreate obtains the view models and, once the terms are
 * agreed, runs initObservers. That method seeds stored purchase state, builds the fragments, wires
 * the tabs and subscribes to configuration, popups, activities and the explore tab. Popups pass
 * along a chain: popUp goes to handlePopUp, which shows a confirm dialog, which sets secondPopUp,
 * which handlePurchasePopUp may turn into the purchase screen. Intent extras written by launch
 * carry a job and activity id, which onCreate, onNewIntent and handleActivities use to open a
 * ranked work.
 */
package com.tallerex.quabevo

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelLazy
import app.analytics.AnalyticsTracker
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.iap.purchase.MeetupPurchaseActivity
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.choosemultiprofile.ChooseMultiProfileActivity
import com.tallerex.quabevo.activity.choosesingleprofile.ChooseSingleProfileActivity
import com.tallerex.quabevo.activity.entrance.EntranceActivity
import com.tallerex.quabevo.activity.portraycenter.PortrayCenterActivity
import com.tallerex.quabevo.activity.portraymediaselect.PortrayMediaSelectActivity
import app.mediaselect.MediaSelectMode
import com.tallerex.quabevo.activity.userpic.UserPicActivity
import app.billing.PurchaseResult
import app.billing.SkuCatalog
import app.ui.binding.MainBinding
import app.dialog.ActivityViewModelStoreProvider
import app.dialog.DefaultViewModelFactoryProvider
import app.dialog.checkRatingPromptDaily
import app.dialog.isNeedLogin
import app.dialog.openMarket
import app.dialog.showConfirmDialog
import app.dialog.showPrivacyDialog
import app.dialog.showThreeButtonDialog
import com.tallerex.quabevo.iaplib.BaseActivityWithPurchase
import com.tallerex.quabevo.models.ActivityModel
import com.tallerex.quabevo.models.ActivityType
import com.tallerex.quabevo.models.PopUpModel
import com.tallerex.quabevo.models.PopupType
import com.tallerex.quabevo.models.UserJobModel
import app.portray.PortrayTaskPoller
import app.prefs.delegate.PreferenceStore
import app.prefs.delegate.alreadyAgreeTerms
import app.prefs.delegate.alreadyInitialPurchaseLevel
import app.prefs.delegate.alreadyShowInduceDialog
import app.prefs.delegate.popVIPTime
import app.prefs.delegate.popupCover
import app.prefs.delegate.isVip
import app.prefs.delegate.purchaseUserLevel
import app.repository.UserDataRepository
import app.portray.viewmodel.MainViewModel
import app.changeface.ChangeFaceFragment
import app.editchoice.ui.EditChoiceFragment
import app.editchoice.ui.EditorChoiceViewModel
import app.banner.FxSlidesFragment
import app.profile.works.MyWorksFragment
import app.home.HomeFragment as SlideShowFragment
import app.home.ui.HomeFragment as VideoEffectFragment
import com.blankj.utilcode.util.TimeUtils

class MainActivity : BaseActivityWithPurchase<MainBinding>() {

    /**
     * Activity-scoped view model assigned in onCreate; it must exist before initObservers, because
     * every observer and popup check reads it.
     */
    lateinit var model: MainViewModel
    lateinit var activityViewModel: EditorChoiceViewModel
    /**
     * The six fragment fields are lateinit and filled only by initFragments; showFragment touches
     * all six, so calling it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var homeFragment: FxSlidesFragment
    lateinit var photoChangeFaceFragment: ChangeFaceFragment
    lateinit var editorChoiceFragment: EditChoiceFragment
    lateinit var videoEffectFragment: VideoEffectFragment
    lateinit var slideShowFragment: SlideShowFragment
    lateinit var profileFragment: MyWorksFragment
    /**
     * jobId and actId come from intent extras, defaulting to "" when absent; handleActivities
     * opens a work only when actId matches a ranking activity and jobId is non-empty.
     */
    var jobId = ""
        private set
    var actId = ""
        private set

    override fun createBinding(): MainBinding =
        MainBinding.inflate(layoutInflater)

    /**
     * Runs once per creation, after the terms are agreed. It wires LiveData observers tied to this
     * activity's lifecycle, and fragments are built before the bottom nav so the tab listener can
     * reach them.
     */
    fun initObservers() {

        PortrayTaskPoller.startPolling()
        PortrayTaskPoller.resultLiveData.observe(this) { task ->
            setBadgeVisibility(View.INVISIBLE)
            if (task != null && task.status?.toInt() == 3) {
                setBadgeVisibility(View.VISIBLE)
            }
        }

        // Seeds the purchase level a single time: a VIP gets 3, anyone else 0, and the flag keeps
        // later launches from overwriting it.
        if (!PreferenceStore.alreadyInitialPurchaseLevel) {
            if (PreferenceStore.isVip) {
                PreferenceStore.purchaseUserLevel = 3
            } else {
                PreferenceStore.purchaseUserLevel = 0
            }
            PreferenceStore.alreadyInitialPurchaseLevel = true
        }

        initFragments()
        showFragment(homeFragment)

        // The induce screen opens at most once: only when the resource flag is on, the user is not
        // VIP and it was never shown. The flag is stored right after launching it.
        if (resources.getBoolean(R.bool.need_first_purchase) && !PreferenceStore.isVip && !PreferenceStore.alreadyShowInduceDialog) {
            EntranceActivity.launch(this)
            PreferenceStore.alreadyShowInduceDialog = true
            AnalyticsTracker.showVIPPage("FirstLaunch")
        }

        model.refreshTrigger
            .observe(this) { model.refreshUserInfo() }

        setupBottomNav()

        AnalyticsTracker.openApp()

        // Each config emission that carries a Google minimum version re-runs the upgrade check; a
        // null config or version skips it.
        model.appConfig.observe(this) { limit ->
            limit?.android_min_version_google?.let { version ->
                showUpgradeDialog(version)
            }
        }

        model.remainingCount.observe(this) {
            AnalyticsTracker.refreshUserProperties()
            model.appConfig.value?.suggestProductConfig
        }

        // Any change of the current user reloads the app config, which then feeds the upgrade and
        // popup checks above.
        UserDataRepository.getCurrentUser().observe(this) {
            model.loadAppConfig()
        }

        model.loadWorkData()

        model.activityList
            .observe(this) { list -> handleActivities(list) }

        // popUp values go through handlePopUp; its confirm dialogs push the same model into
        // secondPopUp, which handlePurchasePopUp receives.
        model.popUp
            .observe(this) { popUp -> handlePopUp(popUp) }

        model.secondPopUp
            .observe(this) { popUp -> handlePurchasePopUp(popUp) }

        // Explore in the portrait centre sets tab 2: the portray_conf styles are offered, and a pick
        // goes on to a new profile (none yet) or to choosing one or two of the profiles.
        model.currentTab.observe(this) { tab ->
            if (tab != 2) return@observe
            val styles = model.discoverList.value ?: emptyList()
            // Resetting the tab to 0 before building the dialog means a later re-delivery does not
            // reopen it; the nested dispatch of 0 stops at the guard.
            model.currentTab.value = 0
            AlertDialog.Builder(this).setTitle(R.string.choose_style_title)
                .setItems(styles.map { it.internationalName }.toTypedArray()) { _, which ->
                    val style = styles[which]
                    model.discoverModel = style
                    if (model.profileList.value.isNullOrEmpty()) {
                        // With no profile yet, the flow first creates one from picked media; the
                        // stored value is 2 for styles needing two profiles and 0 otherwise.
                        model.commitAI.gotoWhereAfterCreateAIProfile = if (style.isNeedTwoProfile) 2 else 0
                        PortrayMediaSelectActivity.start(this, MediaSelectMode.MULTI_PIC, 20, 100, false, 0L, true)
                    } else if (style.isNeedTwoProfile) {
                        // The -1 argument is passed unchanged to both choose screens.
                        ChooseMultiProfileActivity.start(this, -1)
                    } else {
                        ChooseSingleProfileActivity.launch(this, -1)
                    }
                }.show()
        }
    }

    /**
     * Looks up each fragment by tag so instances already held by the FragmentManager are reused;
     * only missing ones are created and added. Each tag must map to the type it is cast to, or the
     * cast throws ClassCastException.
     */
    fun initFragments() {
        val fm = supportFragmentManager

        val home = fm.findFragmentByTag("HomeTag")
        if (home == null) {
            homeFragment = FxSlidesFragment()
            addFragment(fm, homeFragment, "HomeTag")
        } else {
            homeFragment = home as FxSlidesFragment
        }

        val photoChangeFace = fm.findFragmentByTag("TagPhotoChangeFace")
        if (photoChangeFace == null) {
            photoChangeFaceFragment = ChangeFaceFragment()
            addFragment(fm, photoChangeFaceFragment, "TagPhotoChangeFace")
        } else {
            photoChangeFaceFragment = photoChangeFace as ChangeFaceFragment
        }

        val editorChoice = fm.findFragmentByTag("tagEditorChoice")
        if (editorChoice == null) {
            editorChoiceFragment = EditChoiceFragment()
            addFragment(fm, editorChoiceFragment, "tagEditorChoice")
        } else {
            editorChoiceFragment = editorChoice as EditChoiceFragment
        }

        val videoEffect = fm.findFragmentByTag("TagVideoEffect")
        if (videoEffect == null) {
            videoEffectFragment = VideoEffectFragment()
            addFragment(fm, videoEffectFragment, "TagVideoEffect")
        } else {
            videoEffectFragment = videoEffect as VideoEffectFragment
        }

        val slideShow = fm.findFragmentByTag("TagSlideShow")
        if (slideShow == null) {
            slideShowFragment = SlideShowFragment()
            addFragment(fm, slideShowFragment, "TagSlideShow")
        } else {
            slideShowFragment = slideShow as SlideShowFragment
        }

        val profile = fm.findFragmentByTag("TagMineProfile")
        if (profile == null) {
            profileFragment = MyWorksFragment()
            addFragment(fm, profileFragment, "TagMineProfile")
        } else {
            profileFragment = profile as MyWorksFragment
        }
    }

    /**
     * Decides between a banner popup and the daily rating prompt. For a banner, the cover is
     * stored, then a roll from 1 to 100 must be below percentage × 100. Example: percentage 0.3
     * shows it for rolls 1 to 29, a 29 in 100 chance; a missing percentage also uses 0.3.
     */
    fun handlePopUp(o: PopUpModel?) {
        if (o != null) {
            // Types that fail the banner check fall through to the rating prompt in the else
            // branch.
            if (PopupType.BANNER.isValidateType(o.pic?.type)) {

                val lastCover = PreferenceStore.popupCover

                // A banner with an already shown cover is not shown again, unless it is a purchase popup
                if (lastCover == o.pic?.cover) {
                    val isPurchase = o.pic?.type == PopupType.PURCHASE.ordinal
                    if (!isPurchase) {
                        // Only a rating of 5 opens the store; any other rating does nothing.
                        checkRatingPromptDaily(this) { rating: Int ->
                            when (rating) {
                                5 -> openMarket(this)
                            }
                        }
                        return
                    }
                }

                // The cover is saved before the roll, so a banner that loses the roll still counts
                // as shown and next time leads to the rating prompt unless it is a purchase popup.
                PreferenceStore.popupCover = o.pic?.cover ?: ""
                val f1 = (1..100).random().toFloat()
                val f2 = o.pic?.percentage ?: 0.3f

                if (f1 < f2 * 100) {
                    if (o.pic?.type == PopupType.PURCHASE.ordinal) {
                        // A purchase popup also needs no purchase, no VIP and no earlier showing
                        // today; the time is stored before the dialog, so it shows at most once
                        // per calendar day.
                        val shouldShowPopup =
                            !model.isPurchased()
                                && !PreferenceStore.isVip
                                && !TimeUtils.isToday(PreferenceStore.popVIPTime)

                        if (shouldShowPopup) {
                            PreferenceStore.popVIPTime = System.currentTimeMillis()

                            showConfirmDialog(
                                this,
                                o.pic?.cover ?: "",
                                o.pic?.picname ?: ""
                            ) {
                                // Confirming hands the popup on to secondPopUp, which may open the
                                // purchase screen.
                                model.secondPopUp.setValue(o)
                            }
                        }
                    } else {
                        showConfirmDialog(
                            this,
                            o.pic?.cover ?: "",
                            o.pic?.picname ?: ""
                        ) {
                            model.secondPopUp.setValue(o)
                        }
                    }
                }
            } else {
                checkRatingPromptDaily(this) { rating: Int ->
                    when (rating) {
                        5 -> openMarket(this)
                    }
                }
            }
        }

        if (o == null) {
            // A null popup also falls back to the daily rating prompt.
            checkRatingPromptDaily(this) { rating: Int ->
                when (rating) {
                    5 -> openMarket(this)
                }
            }
        }
    }

    /**
     * A null popup or pic makes isPurchase false, so nothing opens; the default product id is
     * always the one offered.
     */
    fun handlePurchasePopUp(popUp: PopUpModel?) {
        val isPurchase = popUp?.pic?.type == PopupType.PURCHASE.ordinal
        if (isPurchase && !model.isPurchased() && !PreferenceStore.isVip) {
            MeetupPurchaseActivity.launch(this, SkuCatalog.defaultProductId(), extra = null)
        }
    }

    /**
     * Inflates the tab menu, shows the home tab, maps each menu id to its fragment plus an
     * analytics tab name, and ties the delete container to the daily limit.
     */
    fun setupBottomNav() {
        binding.navBottom.inflateMenu(R.menu.bottom_nav_menu_face_slides_fx)
        showFragment(homeFragment)

        binding.navBottom.setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.item_change_face -> {
                    showFragment(homeFragment)
                    AnalyticsTracker.clickTab("ChangeFace")
                }

                R.id.item_photo_change_face -> {
                    showFragment(photoChangeFaceFragment)
                    AnalyticsTracker.clickTab("Discover")
                }

                R.id.item_video_effect -> {
                    showFragment(videoEffectFragment)
                    AnalyticsTracker.clickTab("Fx")
                }

                R.id.item_swap_video -> {
                    showFragment(slideShowFragment)
                    AnalyticsTracker.clickTab("SwapVideo")
                }

                R.id.item_mine_profile -> {
                    showFragment(profileFragment)
                    AnalyticsTracker.clickTab("Mine")
                }
            }
            // Returning true for every id marks the tapped item selected, even one no branch
            // matches.
            true
        }

        // A null tint list lets the Material nav show each icon in its own colours.
        binding.navBottom.itemIconTintList = null

        // A positive limit slides the delete container up by 49 dp; zero or less slides it back.
        // onStop sets 0, so the container returns when the screen stops.
        model.dailyLimit
            .observe(this) { it: Int ->
                if (it > 0) {
                    binding.deleteContainer.animate().translationY(-SizeUtils.dp2px(49.0f).toFloat())
                } else {
                    binding.deleteContainer.animate().translationY(0.0f)
                }
            }

        val flDelete = binding.deleteContainer
        // Blocks repeated clicks for 500 ms
        flDelete.setOnClickListener {
            flDelete.isClickable = false
            // Each accepted click posts 1 to photoCount; the click guard keeps a double tap from
            // posting twice.
            model.photoCount.setValue(1)

            flDelete.postDelayed(
                Runnable { flDelete.isClickable = true },
                500L
            )
        }
    }

    // Lazily adds a badge view to the second bottom navigation item
    fun setBadgeVisibility(visibility: Int) {
        // Assumes the nav's first child is its menu view and targets the item at index 1; a
        // missing or non-item child returns without change.
        val menuView = binding.navBottom.getChildAt(0) as BottomNavigationMenuView
        val itemView = menuView.getChildAt(1) as? BottomNavigationItemView ?: return
        // The badge is found by its tag, so repeated calls reuse the one view instead of stacking
        // copies.
        var badge: View? = itemView.findViewWithTag<View>("-1-1")
        if (badge == null) {
            // Inflated with attachToRoot false so the menu view's layout params apply, then
            // attached to the item view.
            badge = LayoutInflater.from(this).inflate(
                R.layout.layout_badge_view,
                menuView,
                false
            )
            badge.tag = "-1-1"
            itemView.addView(badge)
        }
        badge!!.visibility = visibility
    }

    override fun onPurchasesUpdated() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * The view models must be set before initObservers runs, whether directly or from the privacy
     * dialog callback.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        jobId = getIntent().getStringExtra("key_digg_job_id") ?: ""
        actId = getIntent().getStringExtra("key_act_id") ?: ""

        // ViewModelLazy with the activity's store gives the instance kept across configuration
        // changes.
        model = ViewModelLazy(
            MainViewModel::class,
            ActivityViewModelStoreProvider(this),
            DefaultViewModelFactoryProvider(this)
        ).value

        activityViewModel = ViewModelLazy(
            EditorChoiceViewModel::class,
            ActivityViewModelStoreProvider(this),
            DefaultViewModelFactoryProvider(this)
        ).value

        // Until the terms are agreed, nothing is observed and no fragment exists; the dialog's
        // callback starts initObservers.
        if (!PreferenceStore.alreadyAgreeTerms) {
            showPrivacyDialog(this) {
                this.initObservers()
            }
        } else {
            initObservers()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        if (!PreferenceStore.alreadyAgreeTerms) {
            // Here the dialog's callback does nothing, so an agreement made from a new intent does
            // not run initObservers.
            showPrivacyDialog(this) { }
        }

        if (intent?.getBooleanExtra("key_show_favorite", false) == true) {
            // Setting the selected id fires the nav listener, which shows the profile fragment;
            // showTips is set to true as well.
            binding.navBottom.selectedItemId = R.id.item_mine_profile
            model.showTips.setValue(true)
        }

        // A MAIN/LAUNCHER intent arriving at an instance that is not the task root closes it, and
        // return skips the extra handling below.
        if (!isTaskRoot && intent != null) {
            val action: String? = intent.action
            if (intent.hasCategory("android.intent.category.LAUNCHER")
                && "android.intent.action.MAIN" == action
            ) {
                finish()
                return
            }
        }

        // Missing extras become "", which clears any job or activity id left from the previous
        // intent.
        jobId = intent?.getStringExtra("key_digg_job_id") ?: ""
        actId = intent?.getStringExtra("key_act_id") ?: ""

        // Replays already loaded activities against the new ids; if none are loaded yet, the
        // activityList observer handles them when they arrive.
        val activities: List<ActivityModel>? = model.activityList.value

        if (activities != null) {
            handleActivities(activities)
        }

        if (intent?.getBooleanExtra("key_goto_profile", false) == true) {
            PortrayCenterActivity.start(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Work data reloads on every resume; task loading and user sync also need agreed terms or
        // no login requirement.
        model.loadWorkData()

        if (PreferenceStore.alreadyAgreeTerms || !isNeedLogin()) {
            PortrayTaskPoller.loadTasks()
            model.syncUserState()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The bundle is emptied after the superclass fills it, so a recreated activity gets back
        // none of this saved state.
        outState.clear()
    }

    override fun onStop() {
        super.onStop()
        model.dailyLimit.setValue(0)
    }

    /**
     * Compares the installed and required versions with parseVersionCode. Example: installed
     * "1.9.0" gives 1009000 and required "2.0.0" gives 2000000, so the dialog shows; confirming
     * opens the store.
     */
    fun showUpgradeDialog(minVersionConfig: String) {
        val appVersion = AppUtils.getAppVersionName()
        val currentVersion = parseVersionCode(appVersion)
        val minVersion = parseVersionCode(minVersionConfig)
        if (currentVersion < minVersion) {
            val title = getString(R.string.warning_title)
            val message = getString(R.string.upgrade_des)
            val cancelText = getString(R.string.cancel)
            val confirmText = getString(R.string.confirm)

            showThreeButtonDialog(this, title, message, cancelText, confirmText) {
                openMarket(this)
            }
        }
    }

    /**
     * Hides all six fragments and shows the target in one transaction, so exactly one tab is
     * visible whichever was shown before.
     */
    fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .hide(videoEffectFragment)
            .hide(homeFragment)
            .hide(slideShowFragment)
            .hide(profileFragment)
            .hide(editorChoiceFragment)
            .hide(photoChangeFaceFragment)
            .show(fragment)
            .commit()
    }

    /**
     * commit is asynchronous, but transactions run in order, so a later showFragment still finds
     * the fragment added.
     */
    fun addFragment(m: FragmentManager, fragment: Fragment, tag: String) {
        m.beginTransaction()
            .add(R.id.home_container, fragment, tag)
            .commit()
    }

    /**
     * Only success is handled: VIP is stored and the order id logged, which becomes the text
     * "null" when purchase is null.
     */
    override fun onPurchaseResult(purchaseResult: PurchaseResult) {
        if (purchaseResult.success) {
            PreferenceStore.isVip = true

            val purchase = purchaseResult.purchase
            AnalyticsTracker.purchaseSuccess(
                purchase?.orderId.toString()
            )
        }
    }

    // Turns "major.minor.patch" into a comparable number; missing or non-numeric parts count as 0
    fun parseVersionCode(version: String): Int {
        val parts = version.split(".")
        val major = parts.getOrNull(0)?.toIntOrNull() ?: 0
        val minor = parts.getOrNull(1)?.toIntOrNull() ?: 0
        val patch = parts.getOrNull(2)?.toIntOrNull() ?: 0
        // For example "2.5.3" gives 2×1000000 + 5×1000 + 3 = 2005003. Parts after the third are
        // ignored.
        return major * 1000000 + minor * 1000 + patch
    }

    /**
     * Walks the list twice. The first pass stores each ranking activity's finish_time, in seconds,
     * as milliseconds under "activityId" plus its id; for example 1000 is stored as 1000000, and a
     * null finish_time stores 0. The second pass finds the ranking activity whose id equals actId
     * and, when jobId is set, opens that job's picture screen. A null list does nothing.
     */
    fun handleActivities(list: List<ActivityModel>?) {
        list?.let {
            for (model in list) {
                val activityType = model.activity_type
                if (activityType != null && activityType == ActivityType.DIGGRANK.ordinal) {
                    val preferences = PreferenceStore.preferences
                    preferences?.let { prefs ->
                        val editor = prefs.edit()
                        editor?.let {
                            val updated = editor.putLong("activityId" + model.id, (model.finish_time ?: 0) * 1000L)
                            // apply writes to disk in the background; the in-memory preferences
                            // update at once.
                            updated?.apply()
                        }
                    }
                }
            }

            var currentActModel: ActivityModel? = null
            for (item in list) {
                val activityType = item.activity_type
                if (activityType != null && activityType == ActivityType.DIGGRANK.ordinal) {
                    if (item.id.toString() == actId) {
                        currentActModel = item
                        break
                    }
                }
            }

            if (currentActModel != null && jobId.isNotEmpty()) {
                UserPicActivity.start(this, UserJobModel(tid = jobId), currentActModel.id, false, true)
            }
        }
    }

    companion object {
        /**
         * All four extras are always written, so defaults reach onCreate and onNewIntent as false
         * or "" rather than being missing.
         */
        fun launch(
            context: Context,
            showFavorite: Boolean = false,
            jobId: String = "",
            actId: String = "",
            goToProfile: Boolean = false
        ) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("key_show_favorite", showFavorite)
            intent.putExtra("key_digg_job_id", jobId)
            intent.putExtra("key_act_id", actId)
            intent.putExtra("key_goto_profile", goToProfile)
            context.startActivity(intent)
        }
    }
}
