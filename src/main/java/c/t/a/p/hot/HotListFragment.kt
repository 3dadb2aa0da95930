/*
 * Shows two tabs of templates, a video list and a picture list, in a pager backed by the
 * MainViewModel that the activity holds. onCreateView inflates the binding and gets the view model
 * from the activity's store, so the fragment shares it with the activity. onViewCreated then
 * observes hotList, and each emitted pair hides the error and refresh views and rebuilds both
 * tabs. currentTab is read each time the tabs are rebuilt, so a value passed to setCurrentTab
 * takes effect on the next hotList emission.
 */
package c.t.a.p.hot

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsTracker
import app.portray.viewmodel.MainViewModel
import app.dialog.ActivityViewModelStoreProvider
import app.dialog.DefaultViewModelFactoryProvider
import app.ui.binding.HotTabBinding
import androidx.lifecycle.ViewModelLazy
import com.flyco.tablayout.listener.OnTabSelectListener
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.hotlist.adapter.HotFragmentAdapter
import com.tallerex.quabevo.models.QuabeVoTemplateModel

class HotListFragment : Fragment() {
    /**
     * Index of the tab selected when the tabs are built: 0 is the video tab and 1 the picture tab.
     */
    private var currentTab = 0

    fun setCurrentTab(currentTab: Int) {
        this.currentTab = currentTab
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * The pair's first list fills the video tab and its second the picture tab. The titles come
     * from string resources and go to the fragments and to the adapter in the same order, so
     * titles and pages line up.
     */
    private fun setupTabs(hostListModel: Pair<List<QuabeVoTemplateModel>,
            List<QuabeVoTemplateModel>>) {
        val videoName = getString(R.string.media_video)
        val picName = getString(R.string.media_pic)
        val fragments: MutableList<TemplateListFragment> = ArrayList()

        fragments.add(TemplateListFragment(videoName, hostListModel.first))

        fragments.add(TemplateListFragment(picName, hostListModel.second))
        val adapter = HotFragmentAdapter(
            fragments, listOf(videoName, picName), childFragmentManager
        )
        binding!!.pager.adapter = adapter
        // The pager jumps to currentTab without animation before the tab layout is attached. The
        // layout's currentTab is then set too, so both start on the same index.
        binding!!.pager.setCurrentItem(currentTab, false)
        binding!!.tabLayout.setViewPager(binding!!.pager)
        binding!!.tabLayout.currentTab = currentTab
        binding!!.tabLayout.invalidate()
        binding!!.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Only selecting position 1, the picture tab, is reported to analytics, and
                // reselecting a tab does nothing.
                if (position == 1) {
                    AnalyticsTracker.showPicTrending()
                }
            }

            override fun onTabReselect(position: Int) {}
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val activity = requireActivity()
        // ViewModelLazy with the activity's store provider returns the MainViewModel instance the
        // activity holds, not one scoped to this fragment.
        mainViewModel = ViewModelLazy(
            MainViewModel::class,
            ActivityViewModelStoreProvider(activity),
            DefaultViewModelFactoryProvider(activity)
        ).value
        binding = HotTabBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // setupTabs and onHotListLoaded dereference binding with !!. They run only from the
        // hotList observer, which is bound to viewLifecycleOwner and stops before this point.
        binding = null
    }

    private fun onHotListLoaded(hostListModel: Pair<List<QuabeVoTemplateModel>,
            List<QuabeVoTemplateModel>>) {
        binding!!.networkError.visibility = View.GONE
        binding!!.refresh.visibility = View.GONE
        setupTabs(hostListModel)
    }
    private fun observeViewModel() {
        // Tying the observer to viewLifecycleOwner removes it when the view is destroyed, so a
        // recreated view registers a fresh one without duplicates.
        mainViewModel.hotList.observe(viewLifecycleOwner) { this.onHotListLoaded(it) }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    private var binding: HotTabBinding? = null
    private lateinit var mainViewModel: MainViewModel
}
