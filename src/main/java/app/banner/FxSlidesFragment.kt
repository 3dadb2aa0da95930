/*
 * Shows a home screen that pairs a horizontal list of categories with an embedded face category
 * fragment, a search box whose hint rotates, a VIP entry and a panel that reports background
 * face-change progress. onCreateView gets the view models and inflates the binding, then
 * onViewCreated wires the click handlers, the child fragment and the list before it subscribes to
 * LiveData. The anime task and the template task both drive the same progress panel, and the anime
 * task has priority. The category list, banner pop-ups and search hints all come from LiveData on
 * the shared MainViewModel.
 */
package app.banner

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsTracker
import app.anime.task.AnimeTaskManager
import app.anime.task.ChangeFaceState
import app.changeface2.ChangeFaceTaskState
import app.changeface2.TemplateTaskManager
import app.dialog.ActivityViewModelStoreProvider
import app.dialog.refresh
import app.dialog.runIfAlive
import app.dialog.showShortToast
import app.effect.category.CategoryFragment
import app.effect.category.CategoryType
import app.home.ui.HomeViewModel
import app.portray.viewmodel.MainViewModel
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.isVip
import app.prefs.delegate.needShowSuggestVipEntrance
import app.ui.adapter.SwitchAnimeAdapter
import app.ui.binding.HomeFragmentBinding
import com.bumptech.glide.Glide
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.animestyle.AnimeStyleActivity
import com.tallerex.quabevo.activity.avatarentrance.AvatarEntranceActivity
import com.tallerex.quabevo.activity.purchase.PurchaseActivity
import com.tallerex.quabevo.activity.search.SearchActivity
import com.tallerex.quabevo.models.AppConfig
import com.tallerex.quabevo.models.PopupType

class FxSlidesFragment : Fragment() {

    companion object {
        const val TAG = "FXSlidesFragment"
    }

    private lateinit var mainViewModel: MainViewModel

    private lateinit var homeViewModel: HomeViewModel

    private var currentIndex = 0

    private var page = 1
    private lateinit var binding: HomeFragmentBinding
    private lateinit var dataFragment: CategoryFragment

    private lateinit var adapter: SwitchAnimeAdapter

    /**
     * Generation counter for the hint rotation: scheduleNextBanner increments it, and a queued
     * step runs only while its captured value is still the latest.
     */
    private var bannerToken = 0
    /**
     * Empties the outgoing bundle and does not call the superclass, so nothing is written under
     * "currentIndex" and the read in onCreateView falls back to 0.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val activity = requireActivity()
        // MainViewModel is kept in the app-wide store, so it is shared with the other screens.
        val factoryProducer: () -> ViewModelProvider.Factory = { activity.defaultViewModelProviderFactory }
        mainViewModel = ViewModelLazy(
            MainViewModel::class,
            ActivityViewModelStoreProvider(activity),
            factoryProducer
        ).value
        homeViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        binding = HomeFragmentBinding.inflate(layoutInflater)
        currentIndex = savedInstanceState?.getInt("currentIndex") ?: 0
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Read again on every resume, so a VIP change made while another screen was on top shows
        // when the user returns.
        val isVip = AppPrefs.isVip
        if (isVip) {
            binding.vip.visibility = View.GONE
        } else {
            binding.vip.visibility = View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: setupCategoryList assigns the lateinit adapter, and the animeCategory
        // observer below uses it, so the list must be set up before any observer is registered.
        bindClickListeners()

        ensureDataFragment()

        setupCategoryList()

        // An anime task that is not IDLE owns the shared progress panel, so template updates are
        // ignored until it goes back to IDLE.
        TemplateTaskManager.getStateLiveData().observe(viewLifecycleOwner) { state ->
            if (AnimeTaskManager.state != ChangeFaceState.IDLE) return@observe
            requireActivity().runOnUiThread {
                if (ChangeFaceTaskState.IDLE != state.changeFaceTaskState) {
                    binding.llChangeFace.visibility = View.VISIBLE
                    // Progress is on a 0–10000 scale: 2500 gives 2500 / 10000 × 100 = 25, shown as
                    // "25%". On COMPLETE this percent text is replaced by the check-result label.
                    binding.tvProcessingPercent.text =
                        "${(state.progress / 10000F * 100).toInt()}%"
                    if (state.changeFaceTaskState == ChangeFaceTaskState.COMPLETE) {
                        binding.tvProcessingState.text =
                            getString(R.string.work_alread_done)
                        binding.tvProcessingPercent.text =
                            getString(R.string.check_face_result)
                    } else {
                        binding.tvProcessingState.text =
                            getString(R.string.a_work_is_making)
                    }
                } else {
                    // When the task is IDLE, a non-empty error is shown as a toast. The panel is
                    // then made INVISIBLE, so it keeps its layout space, unlike GONE.
                    state.onError.takeIf { !it.isNullOrEmpty() }
                        ?.also { showShortToast(it) }
                    binding.llChangeFace.visibility = View.INVISIBLE
                }
            }
        }

        // Same handling as the template observer but without the priority check, so anime updates
        // always reach the panel. It uses the same 0–10000 progress scale.
        AnimeTaskManager.resultLiveData.observe(viewLifecycleOwner) { state ->
            requireActivity().runOnUiThread {
                if (ChangeFaceState.IDLE != state.changeFaceTaskState) {
                    binding.llChangeFace.visibility = View.VISIBLE
                    binding.tvProcessingPercent.text =
                        "${(state.progress / 10000F * 100).toInt()}%"
                    if (state.changeFaceTaskState == ChangeFaceState.COMPLETE) {
                        binding.tvProcessingState.text =
                            getString(R.string.work_alread_done)
                        binding.tvProcessingPercent.text =
                            getString(R.string.check_face_result)
                    } else {
                        binding.tvProcessingState.text =
                            getString(R.string.a_work_is_making)
                    }
                } else {
                    state.onError.takeIf { !it.isNullOrEmpty() }
                        ?.also { showShortToast(it) }
                    binding.llChangeFace.visibility = View.INVISIBLE
                }
            }
        }

        // A response with a null cate_list leaves both the list's visibility and its items as they
        // were.
        mainViewModel.animeCategory.observe(viewLifecycleOwner) { response ->
            response.cate_list?.let {
                binding.rvAnimeCate.visibility = View.VISIBLE
                adapter.setItems(it)
            }
        }

        mainViewModel.secondPopUp.observe(viewLifecycleOwner) {
            val cateId = it?.pic?.id.toString()
            // A banner pop-up opens the category whose cate_id equals the pop-up's id, and only
            // while no refresh is pending. If the categories are not loaded yet or none match,
            // nothing happens and the flag stays unchanged.
            if (it?.pic?.type == PopupType.BANNER.ordinal && !mainViewModel.pendingRefresh) {
                val cateModel = mainViewModel.animeCategory.value?.cate_list
                    ?.firstOrNull { it.cate_id == cateId } ?: return@observe
                // Set before launching, so later emissions are skipped while the flag stays true.
                mainViewModel.pendingRefresh = true
                // Type 0 opens the anime style screen and any other type opens the avatar
                // entrance, the same rule used for list clicks in setupCategoryList.
                if (cateModel.type == 0) {
                    AnimeStyleActivity.start(requireActivity(), cateModel.cate_id ?: "")
                } else {
                    AvatarEntranceActivity.start(requireContext())
                }
            }
        }

        // Each new config restarts the rotation from index 0. The token check in
        // scheduleNextBanner stops the loop that was already running.
        mainViewModel.abTestConfig.observe(viewLifecycleOwner) { config ->
            config?.let { scheduleNextBanner(0, it) }
        }
    }

    fun bindClickListeners() {
        binding.viewSearch.setOnClickListener {
            // Each handler disables its view and re-enables it 500 ms later through postDelayed,
            // so a double tap cannot start two activities.
            binding.viewSearch.isClickable = false
            AnalyticsTracker.clickSearchVideo()
            SearchActivity.start(
                requireActivity(), "ChangeFace", false, binding.viewSearch.hint.toString()
            )
            // The tvSearch handler below passes true as the third argument where this one passes
            // false. Both handlers use viewSearch's hint.
            binding.viewSearch.postDelayed({ binding.viewSearch.isClickable = true }, 500)
        }

        binding.tvSearch.setOnClickListener {
            binding.tvSearch.isClickable = false
            AnalyticsTracker.clickSearchVideo()
            SearchActivity.start(
                requireActivity(), "ChangeFace", true, binding.viewSearch.hint.toString()
            )
            binding.tvSearch.postDelayed({ binding.tvSearch.isClickable = true }, 500)
        }

        binding.tvSearch.setOnClickListener {
            binding.tvSearch.isClickable = false
            AnalyticsTracker.clickSearchVideo()
            SearchActivity.start(
                requireActivity(), "ChangeFace", true, binding.viewSearch.hint.toString()
            )
            binding.tvSearch.postDelayed({ binding.tvSearch.isClickable = true }, 500)
        }

        binding.vip.setOnClickListener {
            binding.vip.isClickable = false
            try {
                PurchaseActivity.start(requireActivity(), "ClickVIPIcon", "")
                AnalyticsTracker.showVIPPage("ClickVIPIcon")
            } catch (e: Exception) {
            }
            binding.vip.postDelayed({ binding.vip.isClickable = true }, 500)
        }

        binding.llChangeFace.setOnClickListener {
            binding.llChangeFace.isClickable = false
            // The decision uses the anime task state. Any anime state other than IDLE goes to that
            // task's result, and TemplateTaskManager otherwise starts or resumes a change-face
            // task.
            val animeState = AnimeTaskManager.state
            try {
                if (ChangeFaceState.IDLE != animeState) {
                    AnimeTaskManager.navigateToResult(requireContext())
                    // When the template task has also finished, its LiveData is refreshed, which
                    // re-runs the template observer above.
                    if (TemplateTaskManager.getState() == ChangeFaceTaskState.COMPLETE) {
                        TemplateTaskManager.getStateLiveData().refresh()
                    }
                } else {
                    TemplateTaskManager.startOrResumeChangeFace(requireContext())
                }
            } catch (e: Exception) {
            }
            binding.llChangeFace.postDelayed({ binding.llChangeFace.isClickable = true }, 500)
        }

        binding.ivVipSuggest.setOnClickListener {
            binding.ivVipSuggest.isClickable = false
            mainViewModel.triggerRefresh()
            binding.ivVipSuggest.postDelayed({ binding.ivVipSuggest.isClickable = true }, 500)
        }

        binding.ivClose.setOnClickListener {
            binding.ivClose.isClickable = false
            // Clearing the preference before updateVipSuggest makes that call take the hide
            // branch, so both suggest views go GONE.
            AppPrefs.needShowSuggestVipEntrance = false
            updateVipSuggest()
            binding.ivClose.postDelayed({ binding.ivClose.isClickable = true }, 500)
        }
    }

    fun setupCategoryList() {
        adapter = SwitchAnimeAdapter().apply {
            onItemClick = { view, cateModel ->
                try {
                    AnalyticsTracker.clickFeatures(cateModel.cate_name_chs ?: "")
                    // Type 0 goes to the anime style screen with the category id (an empty string
                    // when it is null). Every other type opens the avatar entrance.
                    if (cateModel.type != 0) {
                        AvatarEntranceActivity.start(requireContext())
                    } else {
                        AnimeStyleActivity.start(requireActivity(), cateModel.cate_id ?: "")
                    }
                } catch (e: Exception) {
                }
            }
        }
        binding.rvAnimeCate.adapter = adapter
        binding.rvAnimeCate.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL,
            false
        )
    }

    /**
     * Looks up the child by tag, so after recreation the fragment restored by the child manager is
     * reused and a second one is not added.
     */
    fun ensureDataFragment() {
        val fragmentManager = childFragmentManager
        val existing = fragmentManager.findFragmentByTag("HomeFace")
        if (existing == null) {
            dataFragment = CategoryFragment(CategoryType.Face)
            showFragment(fragmentManager, dataFragment, "HomeFace")
        } else {
            dataFragment = existing as CategoryFragment
        }
    }

    fun updateVipSuggest() {
        // The animated suggestion and its close button appear only when both preferences are true.
        // Otherwise both are GONE.
        val suggest = AppPrefs.isVip && AppPrefs.needShowSuggestVipEntrance
        if (suggest) {
            // The image load is wrapped in runIfAlive and the visibility changes are not, so the
            // views are still shown even if the load is skipped.
            runIfAlive(requireContext()) {
                Glide.with(requireContext())
                    .load(R.mipmap.suggest_vip_animation)
                    .into(binding.ivVipSuggest)
            }
            binding.ivVipSuggest.visibility = View.VISIBLE
            binding.ivClose.visibility = View.VISIBLE
        } else {
            binding.ivVipSuggest.visibility = View.GONE
            binding.ivClose.visibility = View.GONE
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only becoming visible re-evaluates the suggestion. Hiding leaves the views as they were.
        if (!hidden) updateVipSuggest()
    }

    /**
     * Adds the fragment into R.id.fragment_container inside this fragment's own layout. commit()
     * is asynchronous, so the fragment is not attached yet when this returns.
     */
    fun showFragment(fragmentManager: FragmentManager, fragment: Fragment, tag: String) {
        fragmentManager.beginTransaction()
            .add(R.id.fragment_container, fragment, tag)
            .commit()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    // Cycles the search hint through the configured texts every 3 seconds.
    fun scheduleNextBanner(currentIndex: Int, appConfig: AppConfig) {
        // The list must not be empty, because % 0 throws ArithmeticException. The index wraps:
        // with 3 texts and currentIndex 4, 4 % 3 = 1 picks the second text.
        val index = currentIndex % appConfig.getTextInternational().size
        binding.viewSearch.hint = appConfig.getTextInternational()[index]
        // Each call posts the next one on the view; a pending step runs only if no later call has
        // been made, so only one rotation is active at a time.
        val token = ++bannerToken
        // Posting on viewSearch ties the queued step to that view. The step calls this method
        // again with the next index, so the sequence continues until a newer call changes
        // bannerToken.
        binding.viewSearch.postDelayed({
            if (token == bannerToken) scheduleNextBanner(currentIndex + 1, appConfig)
        }, 3000)
    }
}
