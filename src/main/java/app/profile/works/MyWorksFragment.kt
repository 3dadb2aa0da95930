/*
 * Shows a profile screen with the user header, a VIP banner and a two-page pager of the user's
 * works and image works, and links its buttons to other screens. onCreateView gets the view models
 * and inflates the binding, onViewCreated builds the pager and click handlers, and onResume and a
 * user-data observer both refresh the header and banner and call prepare on the MainViewModel.
 * Edit mode is kept in activityViewModel.dailyLimit: the edit button writes it, page changes reset
 * it to 0, and an observer copies it back into the button's selected state. The edit button is
 * shown only while the current page's list is non-empty.
 */
package app.profile.works

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.accountmanager.AccountManagerActivity
import com.tallerex.quabevo.activity.contactus.ContactUsActivity
import com.tallerex.quabevo.activity.login.LoginActivity
import com.tallerex.quabevo.activity.portraycenter.PortrayCenterActivity
import com.tallerex.quabevo.activity.main.fragment.profile.adapter.WorkFavoriteFragmentAdapter
import com.tallerex.quabevo.activity.purchase.PurchaseActivity
import com.tallerex.quabevo.activity.setting.SettingActivity
import app.analytics.AnalyticsTracker
import app.dialog.ActivityViewModelStoreProvider
import app.dialog.DefaultViewModelFactoryProvider
import app.dialog.isNeedLogin
import app.dialog.runIfAlive
import app.portray.viewmodel.MainViewModel
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.currentChangeFaceAvatarPath
import app.prefs.delegate.isLogin
import app.prefs.delegate.isVip
import app.prefs.delegate.name
import app.prefs.delegate.uId
import app.prefs.delegate.vipExpiredTime
import app.repository.UserDataRepository
import app.ui.binding.FragmentProfileBinding
import app.profile.works2.WorkType
import c.t.a.p.worklist.WorkListFragment
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Every view access goes through binding, so any method here must run only after onCreateView has
 * assigned it.
 */
class MyWorksFragment : Fragment() {

    /**
     * Page the pager opens on, without animation; it starts at 0 and nothing in this class changes
     * it.
     */
    private var initialTab: Int = 0

    /**
     * Assigned in onCreateView; reading it earlier throws because it is lateinit.
     */
    private lateinit var binding: FragmentProfileBinding

    /**
     * Scoped to this fragment through ViewModelProvider(this), so it lives as long as the
     * fragment, not the activity.
     */
    private lateinit var profileViewModel: BaseHomeViewModel

    /**
     * Built in onCreateView through a ViewModelLazy from the hosting activity's store and factory
     * providers; the pager, the edit state and the refresh calls all read from it.
     */
    lateinit var activityViewModel: MainViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requireActivity throws if the fragment is not attached, which cannot happen during
        // onCreateView.
        val activity = requireActivity()
        activityViewModel = ViewModelLazy(
            MainViewModel::class,
            ActivityViewModelStoreProvider(activity),
            DefaultViewModelFactoryProvider(activity)
        ).value
        // Both view models must exist before onViewCreated, because setupViewPager and
        // bindClickListeners observe activityViewModel at once.
        profileViewModel = ViewModelProvider(this)[BaseHomeViewModel::class.java]

        binding = FragmentProfileBinding.inflate(layoutInflater)
        return binding.getRoot()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on every return to the screen, so changes made on the login, account or
        // purchase screens show without waiting for the user-data observer.
        updateUserInfo()
        updateVipStatus()
        activityViewModel.prepare()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewPager()
        bindClickListeners()
        // The observer ignores userData and re-reads everything from AppPrefs; it is bound to the
        // view lifecycle, so it stops when the view is destroyed.
        UserDataRepository.getCurrentUser().observe(viewLifecycleOwner) { userData ->
            updateUserInfo()
            updateVipStatus()
            activityViewModel.prepare()
        }
    }
    
    private fun updateVipStatus() {
        // The VIP branch hides the detail view and changes the texts; the other branch shows it
        // again, so every call sets both states from scratch.
        if (AppPrefs.isVip) {
            binding.detail.visibility = View.GONE
            binding.title.setText(getString(R.string.you_are_vip))

            // vipExpiredTime is read as seconds and multiplied by 1000 for Date, which wants
            // milliseconds; for example 86400 becomes 86,400,000 ms, one day after the epoch,
            // printed in the device's default time zone.
            val vipExpirationTimeStr =
                SimpleDateFormat("yyyy-MM-dd").format(Date(AppPrefs.vipExpiredTime * 1000))
            // The expiry date is prefixed to the subtitle only when isNeedLogin() is true;
            // otherwise only the feature text is shown.
            if (isNeedLogin()) {
                binding.subTitle.text = getString(
                    R.string.expired_time,
                    vipExpirationTimeStr
                ) + getString(R.string.got_all_vip_feature)
            } else {
                binding.subTitle.setText(getString(R.string.got_all_vip_feature))
            }
        } else {

            binding.detail.visibility = View.VISIBLE

            binding.title.setText(getString(R.string.limited_offer))
            binding.subTitle.setText(getString(R.string.unlock_vip_for_all_features))
        }
    }


    private fun updateUserInfo() {
        // The need_login resource picks between the full login header and a plain ID line.
        val need_login = resources.getBoolean(R.bool.need_login)
        if (need_login) {
            binding.titleMine.visibility = View.GONE
            binding.guideStart.visibility = View.GONE
            binding.guide.visibility = View.VISIBLE

            // When logged in and the avatar path is empty, the avatar view keeps whatever image it
            // already had; only the guest branch resets it to the default image.
            if (AppPrefs.isLogin) {
                if (AppPrefs.currentChangeFaceAvatarPath.length > 0) {
                    // Glide is started through runIfAlive with the context, so the load is skipped
                    // unless that check passes.
                    runIfAlive(requireContext()) {
                        Glide.with(requireContext()).load(AppPrefs.currentChangeFaceAvatarPath)
                            .into(binding.headerTitle.ivAvatar)
                    }
                }
                binding.headerTitle.tvTitle.visibility = View.VISIBLE
                binding.headerTitle.tvSubTitle.visibility = View.VISIBLE
                binding.headerTitle.tvClickLogin.visibility = View.INVISIBLE

                binding.headerTitle.tvTitle.setText(AppPrefs.name)
                binding.headerTitle.tvSubTitle.setText("用户ID: " + AppPrefs.uId)
            } else {
                binding.headerTitle.tvTitle.setVisibility(View.VISIBLE)
                binding.headerTitle.tvSubTitle.setVisibility(View.VISIBLE)
                binding.headerTitle.tvClickLogin.visibility = View.INVISIBLE

                binding.headerTitle.tvTitle.setText(getString(R.string.click_avatar_to_login))
                binding.headerTitle.tvSubTitle.setText("游客ID: " + AppPrefs.uId)

                binding.headerTitle.ivAvatar.setImageResource(R.mipmap.img_user_normal)
            }
        } else {
            binding.titleMine.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the header's space in the layout while the outer
            // subtitle shows the ID.
            binding.headerTitle.root.visibility = View.INVISIBLE
            binding.tvSubTitleOuter.visibility = View.VISIBLE
            binding.tvSubTitleOuter.text = "ID: " + AppPrefs.uId

            binding.guide.visibility = View.INVISIBLE
            binding.guideStart.visibility = View.INVISIBLE
        }
    }

    private fun setupViewPager() {
        // Any value sent on showTips switches the tab strip to the second page, whatever the value
        // is.
        activityViewModel.showTips.observe(viewLifecycleOwner) {
            binding.tab.setCurrentTab(1)
        }

        val fragments: MutableList<Fragment> = ArrayList()
        fragments.add(WorkListFragment(WorkType.WORKS))
        fragments.add(WorkListFragment(WorkType.IMAGE_WORKS))
        val titles = listOf(getString(R.string.my_works), getString(R.string.my_image))

        val adapter = WorkFavoriteFragmentAdapter(titles, fragments, childFragmentManager)
        binding.pager.adapter = adapter
        // The current item is set before the tab strip is bound to the pager, so the strip starts
        // on the same page.
        binding.pager.setCurrentItem(initialTab, false)
        binding.tab.setViewPager(binding.pager)
        binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Changing page always leaves edit mode; the dailyLimit observer then clears the
                // edit button's selected state.
                activityViewModel.dailyLimit.setValue(0)
                // A list that has not loaded yet counts as size 0, so the edit button is hidden
                // until that page has items.
                if (binding.pager.currentItem == 0) {
                    binding.edit.visibility =
                        if ((activityViewModel.workDataList.value?.size ?: 0) > 0) View.VISIBLE else View.GONE
                }
                if (binding.pager.currentItem == 1) {
                    binding.edit.visibility =
                        if ((activityViewModel.imageWorkList.value?.size ?: 0) > 0) View.VISIBLE else View.GONE
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    private fun bindClickListeners() {
        // This is the only button here with no 500 ms lock.
        binding.root.findViewById<View>(R.id.tv_portraits).setOnClickListener { PortrayCenterActivity.start(requireContext()) }
        // Each button is disabled for 500 ms after a tap to block repeated clicks
        binding.guideStart.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                binding.guideStart.setClickable(false)
                binding.guideStart.postDelayed(object : Runnable {
                    override fun run() {
                        binding.guideStart.setClickable(true)
                    }
                }, 500L)
            }

        })
        binding.guide.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                binding.guide.setClickable(false)
                try {
                    // If abTestConfig has no value or its URL is null, the tap does nothing apart
                    // from locking the button.
                    val abTestConfig = activityViewModel.abTestConfig.value

                    val url = abTestConfig?.Android_connect_Url
                    if (url != null) {
                        ContactUsActivity.start(requireContext(), url)
                    }
                } catch (e: Exception) {
                }
                binding.guide.postDelayed(object : Runnable {
                    override fun run() {
                        binding.guide.setClickable(true)
                    }
                }, 500L)
            }

        })
        binding.setting.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                binding.setting.setClickable(false)
                AnalyticsTracker.clickSetting()
                try {
                    SettingActivity.launch(requireActivity())
                } catch (e: Exception) {
                }
                binding.setting.postDelayed(object : Runnable {
                    override fun run() {
                        binding.setting.setClickable(true)
                    }
                }, 500L)
            }

        })
        binding.headerTitle.root.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                binding.headerTitle.root.setClickable(false)
                // Guests go to login and signed-in users go to account management; the lock is
                // lifted after 500 ms in both cases.
                if (!AppPrefs.isLogin) {
                    try {
                        LoginActivity.start(requireActivity())
                    } catch (e: Exception) {
                    }
                } else {
                    AccountManagerActivity.launch(requireContext())
                }
                binding.headerTitle.root.postDelayed(object : Runnable {
                    override fun run() {
                        binding.headerTitle.root.setClickable(true)
                    }
                }, 500L)
            }
        })
        binding.tvUnsubscribe.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                binding.tvUnsubscribe.setClickable(false)
                // A fixed help page is opened with ACTION_VIEW, so whichever app on the device
                // handles the link shows it.
                val uri =
                    Uri.parse("https://support.google.com/googleplay/answer/7018481")
                val intent =
                    Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
                binding.tvUnsubscribe.postDelayed(object : Runnable {
                    override fun run() {
                        binding.tvUnsubscribe.setClickable(true)
                    }
                }, 500L)
            }

        })
        binding.cslTop.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                binding.cslTop.setClickable(false)
                try {
                    // "MyWorkPage" is passed both to the purchase screen and to the analytics
                    // event, so both record the same entry point.
                    PurchaseActivity.start(
                        requireActivity(),
                        "MyWorkPage", ""
                    )
                    AnalyticsTracker.showVIPPage(
                        "MyWorkPage"
                    )
                } catch (e: Exception) {
                }
                binding.cslTop.postDelayed(object : Runnable {
                    override fun run() {
                        binding.cslTop.setClickable(true)
                    }
                }, 500L)
            }

        })
        binding.edit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                binding.edit.setClickable(false)
                // The selection is flipped first, and the new state chooses the value written
                // below; for example a tap on the first tab while not selected gives 1, and the
                // next tap gives 0.
                binding.edit.setSelected(!binding.edit.isSelected)
                // 0 = not editing, 1 = editing the first tab, 2 = editing another tab
                val value =
                    if (binding.edit.isSelected)  if (binding.tab.currentTab == 0) 1 else 2 else 0
                activityViewModel.dailyLimit.setValue(value)
                binding.edit.postDelayed(object : Runnable {
                    override fun run() {
                        binding.edit.setClickable(true)
                    }
                }, 500L)
            }

        })
        // Any value above 0 marks the button selected, so writes from the button, from page
        // changes or from elsewhere all keep it in step.
        activityViewModel.dailyLimit.observe(viewLifecycleOwner) {
            binding.edit.isSelected = it > 0
        }
        // Each list only updates the edit button while its own page is showing; a change to the
        // other page's list waits for onPageSelected to check its size.
        activityViewModel.workDataList.observe(viewLifecycleOwner) {
            if (binding.pager.currentItem == 0) {
                binding.edit.visibility = if (it.size > 0) View.VISIBLE else View.GONE
            }
        }
        activityViewModel.imageWorkList.observe(viewLifecycleOwner) {
            if (binding.pager.currentItem == 1) {
                binding.edit.visibility = if (it.size > 0) View.VISIBLE else View.GONE
            }
        }
    }

}
