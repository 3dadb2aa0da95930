/*
 * Hosts a child category fragment, a horizontal list of anime categories and a search bar whose
 * hint text rotates. onCreateView gets the view models and inflates the binding, and onViewCreated
 * then builds the child fragment, the search listeners and the adapter before it observes
 * MainViewModel. Category responses fill the adapter. Config responses restart the hint cycle:
 * showHintText and onHintTick repost each other every 3 seconds through the search view, and
 * hintRunnable holds the pending step so it can be cancelled. The two nested click listeners open
 * the search screen with the current hint and block repeat taps for a short time.
 */
package app.home

import android.animation.ArgbEvaluator
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsTracker
import app.dialog.ActivityViewModelStoreProvider
import app.dialog.DefaultViewModelFactoryProvider
import app.effect.category.CategoryFragment
import app.effect.category.CategoryType
import app.portray.viewmodel.MainViewModel
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.yuisin
import app.prefs.delegate.yuisin1
import app.prefs.delegate.yuisin2
import app.ui.adapter.SwitchAnimeAdapter
import app.ui.binding.SlideshowFragmentBinding
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.animestyle.AnimeStyleActivity
import com.tallerex.quabevo.activity.avatarentrance.AvatarEntranceActivity
import com.tallerex.quabevo.activity.search.SearchActivity
import com.tallerex.quabevo.models.AnimeCategoryResponse
import com.tallerex.quabevo.models.AppConfig

class HomeFragment : Fragment() {

    private lateinit var binding: SlideshowFragmentBinding
    private lateinit var themeViewModel: ThemeViewModel
    private lateinit var dataFragment: CategoryFragment
    /**
     * Kept across recreation through onSaveInstanceState, which writes it, and onCreateView, which
     * reads it back with 0 as the default.
     */
    private var currentIndex: Int = 0
    private lateinit var adapter: SwitchAnimeAdapter
    private lateinit var mainViewModel: MainViewModel
    private val argbEvaluator = ArgbEvaluator()
    private var page = 1
    /**
     * The hint step that is currently posted; onConfigLoaded removes it before it starts a new
     * cycle.
     */
    private var hintRunnable: Runnable? = null

    companion object {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }


    /**
     * A response with a null cate_list leaves the list's visibility and items unchanged.
     */
    private fun onCategoriesLoaded(animeCategoryResponse: AnimeCategoryResponse) {
        val list = animeCategoryResponse.cate_list
        if (list != null) {
            binding.rvAnimeCate.visibility = View.VISIBLE
            adapter.setItems(list)
        }
    }

    /**
     * Removing the pending step first stops two hint cycles from running at once, each changing
     * the hint every 3 seconds; a null config leaves the current cycle running.
     */
    private fun onConfigLoaded(appConfig: AppConfig?) {
        if (appConfig != null) {
            hintRunnable?.let { binding.viewSearch.removeCallbacks(it) }
            showHintText(0,appConfig)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.e("xxxxx","HomeFragment onCreateView")
        val activity = requireActivity()
        val factoryProducer = DefaultViewModelFactoryProvider(activity)
        // MainViewModel is built from the host activity's store and factory, while ThemeViewModel
        // below is created with this fragment as its owner.
        mainViewModel = ViewModelLazy(MainViewModel::class, ActivityViewModelStoreProvider(activity), factoryProducer).value
        themeViewModel = ViewModelProvider(this).get(ThemeViewModel::class.java)
        binding = SlideshowFragmentBinding.inflate(layoutInflater)
        currentIndex = savedInstanceState?.getInt("currentIndex") ?: 0
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initDataFragment()
        initEmptyPanel()
        initSearchViews()
        // initAdapter must run before the observers are registered, because onCategoriesLoaded
        // calls the adapter; observing with viewLifecycleOwner ties the updates to this view's
        // lifetime.
        initEmptyList()
        initAdapter()
        mainViewModel.animeCategory.observe(viewLifecycleOwner) { response ->
            onCategoriesLoaded(response)
        }
        mainViewModel.abTestConfig.observe(viewLifecycleOwner){
            config ->
            onConfigLoaded(config)
        }
    }

    private fun initAdapter() {
        adapter = SwitchAnimeAdapter()
        // A null type or any type other than 0 opens AvatarEntranceActivity; only type 0 opens
        // AnimeStyleActivity, with the category id or an empty string if the id is null. Any
        // exception thrown while opening is logged and does not crash the fragment.
        adapter.onItemClick = { view, animeCate->
            try {
                AnalyticsTracker.clickFeatures(animeCate.cate_name_chs?:"")
                if(null == animeCate.type || animeCate.type != 0) {
                    AvatarEntranceActivity.start(requireContext())
                } else {
                    AnimeStyleActivity.start(requireActivity(),
                        animeCate.cate_id ?: "")
                }
            } catch (e: Exception) {
                Log.e("HomeFragment", "Failed to open category", e)
            }
        }
        binding.rvAnimeCate.adapter = adapter
        binding.rvAnimeCate.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL,false)
    }

    private fun initEmptyList() {
    }


    /**
     * The index wraps around the text list, so with 3 texts the calls go 0, 1, 2, then 3 % 3 = 0.
     * Each call sets the hint and then posts the next call with index + 1 after 3000 ms, so the
     * cycle keeps going until its step is removed.
     */
    private fun showHintText(index: Int,appConfig: AppConfig) {
        val intIndex = index % appConfig.getTextInternational().size
        binding.viewSearch.hint = appConfig.getTextInternational()[intIndex]
        val next = Runnable {
            onHintTick(index,appConfig)
        }
        hintRunnable = next
        binding.viewSearch.postDelayed(next, 3000)
    }

    private fun onHintTick(i: Int, appConfig: AppConfig) {
        showHintText(i + 1, appConfig)
    }

    /**
     * After the fragment is recreated, the child saved under the tag "VideoSlide" is reused, so a
     * second copy is never added to the container.
     */
    private fun initDataFragment() {
        val childFragmentManager: FragmentManager = childFragmentManager
        val fragmentByTag = childFragmentManager.findFragmentByTag("VideoSlide")
        if (fragmentByTag == null) {
            val bo = resources.getBoolean(R.bool.nesidd)
            // FacePic is used unless the resource flag is true and the three stored prefs are not
            // exactly 3, 5 and 7. For example, flag true with prefs 3, 5, 6 gives Slides, and flag
            // true with 3, 5, 7 gives FacePic.
            val i = AppPrefs.yuisin == 3 &&
                    AppPrefs.yuisin1 == 5 &&
                    AppPrefs.yuisin2 == 7
            val categoryType = if (bo && !i) {
                CategoryType.Slides
            } else {
                CategoryType.FacePic
            }
            dataFragment = CategoryFragment(categoryType)
            replaceFragment(childFragmentManager, dataFragment, "VideoSlide")
        } else {
            dataFragment = fragmentByTag as CategoryFragment
        }
    }

    private fun replaceFragment(fragmentManager: FragmentManager, fragment: Fragment, tag: String) {
        fragmentManager.beginTransaction().replace(R.id.fragment_container, fragment, tag).commit()
    }

    private fun initEmptyPanel() {
    }

    private fun initSearchViews() {
        // Both views open the same search screen, and each ignores taps for 500 ms after a click.
        binding.viewSearch.setOnClickListener(SearchFaceClickListener(binding.viewSearch, 500, this))
        binding.tvSearch.setOnClickListener(SearchPicClickListener(binding.tvSearch, 500, this))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("currentIndex", currentIndex)
    }

    class SearchFaceClickListener(
        private val target: View,
        private val delayMillis: Long,
        private val homeFragment: HomeFragment
    ) : View.OnClickListener {
        /**
         * The target is made unclickable before the activity starts and is made clickable again
         * after delayMillis by EnableViewRunnable, so a quick double tap opens only one screen.
         */
        override fun onClick(view: View) {
            target.isClickable = false
            AnalyticsTracker.clickSearchVideo()
            SearchActivity.start(homeFragment.requireActivity(), "ChangeFace", false, homeFragment.binding.viewSearch.hint.toString())
            target.postDelayed(EnableViewRunnable(target), delayMillis)
        }

        class EnableViewRunnable(private val view: View) : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }
    }

    class SearchPicClickListener(
        private val target: View,
        private val delayMillis: Long,
        private val homeFragment: HomeFragment
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            target.isClickable = false
            AnalyticsTracker.clickSearchVideo()
            // The only difference from SearchFaceClickListener is that true is passed here instead
            // of false; both listeners send the hint currently shown in viewSearch.
            SearchActivity.start(homeFragment.requireActivity(), "ChangeFace", true, homeFragment.binding.viewSearch.hint.toString())
            target.postDelayed(EnableViewRunnable(target), delayMillis)
        }

        class EnableViewRunnable(private val view: View) : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }
    }
}
