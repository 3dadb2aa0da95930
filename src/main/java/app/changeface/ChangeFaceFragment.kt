/*
 * Shows a search bar, a horizontal list of anime categories and a child CategoryPageFragment
 * placed in R.id.fragment_container. It shares MainViewModel with the hosting activity:
 * animeCategory fills the list, and abTestConfig starts a cycle of search hints. onCreateView must
 * run before onViewCreated, because it sets mainViewModel and binding, which the observers and
 * listeners then use. Both search listeners pass the hint currently shown to SearchActivity.
 * hintGeneration makes sure only the hint cycle started by the most recent config keeps running.
 */
package app.changeface

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.ui.binding.PhotoChangeFaceFragmentBinding
import app.dialog.ActivityViewModelStoreProvider
import app.dialog.DefaultViewModelFactoryProvider
import app.portray.viewmodel.MainViewModel
import app.ui.adapter.SwitchAnimeAdapter
import app.changeface.category.CategoryPageFragment
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.animestyle.AnimeStyleActivity
import com.tallerex.quabevo.activity.avatarentrance.AvatarEntranceActivity
import com.tallerex.quabevo.activity.search.SearchActivity
import com.tallerex.quabevo.models.AppConfig

class ChangeFaceFragment : Fragment() {

    private lateinit var binding: PhotoChangeFaceFragmentBinding
    private lateinit var mainViewModel: MainViewModel
    private lateinit var adapter: SwitchAnimeAdapter
    private lateinit var dataFragment: CategoryPageFragment
    /**
     * Raised once for each non-null config, and each scheduled hint callback compares it with the
     * value it captured, so older cycles stop. Example: a first config runs at generation 1, a
     * second bumps it to 2, and the first cycle's pending callback sees 1 != 2 and does not
     * reschedule.
     */
    private var hintGeneration = 0

    private fun addFragment(fragmentManager: FragmentManager, f: Fragment, tag: String?) {
        fragmentManager.beginTransaction().add(R.id.fragment_container, f, tag).commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view model is shared with the hosting activity
        val activity = requireActivity()
        val factoryProvider = DefaultViewModelFactoryProvider(activity)
        // Scoped to the activity's ViewModelStore, the same way CategoryPageFragment builds its
        // model, so both fragments get one MainViewModel instance.
        mainViewModel = ViewModelLazy(
            MainViewModel::class,
            ActivityViewModelStoreProvider(activity),
            factoryProvider
        ).value
        // Inflated with the fragment's own layoutInflater and no parent container; the root is
        // attached once it is returned from onCreateView.
        binding = PhotoChangeFaceFragmentBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    // Opens the search screen and blocks further clicks on the view for the given delay
    class SearchNoFlagClickListener(
        private val clickedView: View, private val delayMillis: Long,
        private val fragment: ChangeFaceFragment
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            // Disabled before the launch so a second tap within delayMillis cannot open a second
            // search screen; the posted runnable turns clicking back on.
            clickedView.isClickable = false
            AnalyticsTracker.clickSearchVideo()
            // Both listeners differ only in the boolean passed here: false from the search view
            // and true from the search text.
            SearchActivity.start(
                fragment.requireActivity(),
                "ChangeFace",
                false,
                fragment.binding.viewSearch.hint.toString()
            )
            clickedView.postDelayed(
                SearchNoFlagResetRunnable(clickedView),
                delayMillis
            )
        }

        class SearchNoFlagResetRunnable(private val view: View) : Runnable {
            override fun run() {
                view.isClickable = true

            }
        }
    }

    // Opens the search screen and blocks further clicks on the view for the given delay
    class SearchFlagClickListener(
        private val clickedView: View, private val delayMillis: Long,
        private val fragment: ChangeFaceFragment
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            clickedView.isClickable = false
            AnalyticsTracker.clickSearchVideo()
            SearchActivity.start(
                fragment.requireActivity(),
                "ChangeFace",
                true,
                fragment.binding.viewSearch.hint.toString()
            )
            clickedView.postDelayed(
                SearchFlagResetRunnable(clickedView),
                delayMillis
            )
        }

        class SearchFlagResetRunnable(private val view: View) : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the listeners and observers are set, so dataFragment is assigned whether the
        // child fragment is new or restored.
        ensureDataFragment()

        val searchView = binding.viewSearch
        // The 500 ms is how long the view stays unclickable after a tap.
        searchView.setOnClickListener(
            SearchNoFlagClickListener(searchView, 500, this)
        )
        val searchText = binding.tvSearch
        searchText.setOnClickListener(
            SearchFlagClickListener(searchText, 500, this)
        )

        setupAdapter()
        mainViewModel.animeCategory.observe(viewLifecycleOwner) { animeCateListResponse ->
            run {
                // A null list is ignored, leaving the list's visibility and items as they were.
                if (animeCateListResponse.cate_list != null) {
                    binding.rvAnimeCate.visibility = View.VISIBLE
                    adapter.setItems(animeCateListResponse.cate_list!!)
                }
            }
        }
        mainViewModel.abTestConfig.observe(viewLifecycleOwner, { appConfig ->
            run {
                if (appConfig != null) {
                    // Bumped before restarting at index 0 so that any earlier cycle's pending
                    // callback stops instead of running alongside this one.
                    hintGeneration++
                    rotateHint(0, appConfig)
                }
            }
        })
    }

    companion object {
        /**
         * Delay in milliseconds between hint changes.
         */
        const val HINT_CHANGE_TIME = 3000L
    }

    private fun setupAdapter() {
        adapter = SwitchAnimeAdapter()
        // Category type 0 opens the style screen with its cate_id, where a null id becomes ""; any
        // other type opens the avatar screen. Exceptions are caught and dropped, so a failed
        // launch does nothing.
        adapter.onItemClick = { view, animeCate ->
            try {
                AnalyticsTracker.clickFeatures(animeCate.cate_name_chs ?: "")
                if (animeCate.type == 0) {
                    AnimeStyleActivity.start(
                        requireActivity(),
                        animeCate.cate_id ?: ""
                    )
                } else {
                    AvatarEntranceActivity.start(requireContext())
                }
            } catch (e: Exception) {
            }
        }
        binding.rvAnimeCate.adapter = adapter
        binding.rvAnimeCate.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
    }

    private fun ensureDataFragment() {
        // Looks up the tag first, so a child restored by the fragment manager is reused instead of
        // being added a second time; only when nothing is found is a new instance created and
        // committed.
        val fragment =
            childFragmentManager.findFragmentByTag("changeFacePhoto")
                ?: CategoryPageFragment().also { dataFragment = it }.also {
                    addFragment(childFragmentManager, dataFragment, "changeFacePhoto")
                }
        dataFragment = fragment as CategoryPageFragment
    }

    // Cycles through the configured search hints, one every HINT_CHANGE_TIME ms
    private fun rotateHint(t: Int, appConfig: AppConfig) {
        // An empty hint list returns without scheduling, which ends the cycle.
        if (appConfig.getTextInternational().isEmpty()) return
        // The modulo wraps the counter onto the list; with 3 hints, t = 4 gives index 1.
        val i = t % appConfig.getTextInternational().size
        binding.viewSearch.hint = appConfig.getTextInternational()[i]
        // Each call schedules the next one, so hints keep cycling every HINT_CHANGE_TIME ms
        // until a newer config starts another cycle.
        val generation = hintGeneration
        // Posted on the search view; the captured generation decides whether this cycle continues.
        binding.viewSearch.postDelayed({
            if (generation == hintGeneration) rotateHint(t + 1, appConfig)
        }, HINT_CHANGE_TIME)
    }
}
