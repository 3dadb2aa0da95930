/*
 * Shows one of two lists of saved works in a two-column staggered grid: plain works or image
 * works. The list is chosen by the WorkType given at construction and kept across state restore.
 * onViewCreated calls initWorks or initImageWorks, and each builds its adapter and observes three
 * values of the shared MainViewModel. The list value refreshes the items and the empty
 * placeholder, dailyLimit switches the adapter in and out of selection mode, and photoCount
 * triggers the delete confirmation. onResume asks the view model to reload, which feeds these
 * observers.
 */
package c.t.a.p.worklist

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelLazy
import app.dialog.ActivityViewModelStoreProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.anime.task.AnimeFilePaths
import app.dialog.showThreeButtonDialog
import app.portray.viewmodel.MainViewModel
import app.profile.works2.WorkType
import app.profile.works2.WorksViewModel
import app.profile.works.adapter.ImageWorkAdapter
import app.profile.works.adapter.WorkAdapter
import app.ui.binding.MyworkFragmentBinding
import com.blankj.utilcode.util.FileUtils
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.animeimageresult.AnimeImageResultActivity
import com.tallerex.quabevo.activity.export.ExportActivity
import com.tallerex.quabevo.customviews.FixedStaggerLayoutManager
import com.tallerex.quabevo.database.entity.ImageWorkData
import com.tallerex.quabevo.database.entity.WorkData

class WorkListFragment constructor(type: WorkType) : Fragment() {
    private var binding: MyworkFragmentBinding? = null
    /**
     * Read by onViewCreated to pick the list. It is overwritten from saved state in onCreateView,
     * so it is settled before the view is built.
     */
    var fragmentType = type

    private val viewModel by viewModels<WorksViewModel>()
    lateinit var mainViewModel: MainViewModel
    private var mode = WorkListMode.NORMAL

    companion object {

        /**
         * Empty data shows the placeholder text and image; otherwise both are hidden but keep
         * their space. Items are pushed only when the grid's adapter is a WorkAdapter, and a call
         * while binding is null does nothing.
         */
        fun onWorkListChanged(fragment: WorkListFragment, data: List<WorkData>) {
            if(data.size > 0) {
                fragment.binding?.tvEmpty?.visibility = View.INVISIBLE
                fragment.binding?.ivEmptyHolder?.visibility = View.INVISIBLE
            } else {
                fragment.binding?.tvEmpty?.visibility = View.VISIBLE
                fragment.binding?.ivEmptyHolder?.visibility = View.VISIBLE
            }
            val adapter = fragment.binding?.rvData?.adapter
            if(adapter is WorkAdapter) {
                adapter.replaceItems(data)
            }
        }

        // 1: selecting works, 0: normal
        fun onWorkSelectionModeChanged(adapter: WorkAdapter, selected: Int?) {
            // Both branches empty the selection so no stale picks survive a mode change; any other
            // value, such as 2 or null, leaves the adapter as it is.
            if(selected == 1){
                adapter.selectedItems?.clear()
                adapter.isSelectMode = true
            }else if(selected == 0){
                adapter.selectedItems?.clear()
                adapter.isSelectMode = false
            }
        }

        // Asks to delete the selected works while works are being selected
        fun confirmWorkDelete(fragment: WorkListFragment, adapter: WorkAdapter, selected: Int?) {
            // Runs on every photoCount change but acts only while dailyLimit holds 1. A null
            // selection list does nothing.
            val dailyLimit = fragment.mainViewModel.dailyLimit.value
            if(dailyLimit != null && dailyLimit == 1){
                adapter.selectedItems?.let { list ->
                    if(list.size > 0){
                        showThreeButtonDialog(fragment.requireContext()
                            , fragment.getString(R.string.sure_to_delete)
                            , fragment.getString(R.string.can_not_be_recovered)
                            , fragment.getString(R.string.cancel)
                            , fragment.getString(R.string.delete)){
                            // Writing 0 returns to normal mode, which the dailyLimit observer
                            // turns into clearing the selection.
                            fragment.mainViewModel.deleteWorkData(list).subscribe {
                                fragment.mainViewModel.dailyLimit.value = 0
                            }
                        }
                    }else{
                        // With nothing selected, selection mode is left at once instead of opening
                        // the dialog.
                        fragment.mainViewModel.dailyLimit.value = 0
                    }
                }
            }
        }

        fun onImageListChanged(fragment: WorkListFragment, adapter: ImageWorkAdapter, data: List<ImageWorkData>) {
            if(data.size > 0) {
                fragment.binding?.tvEmpty?.visibility = View.INVISIBLE
                fragment.binding?.ivEmptyHolder?.visibility = View.INVISIBLE
            } else {
                fragment.binding?.tvEmpty?.visibility = View.VISIBLE
                fragment.binding?.ivEmptyHolder?.visibility = View.VISIBLE
            }
            // Unlike the works list, the grid is set up lazily on the first list emission. Layout
            // manager, adapter and click handler are attached only while rvData has no adapter, so
            // later emissions reuse them. Clicking an item opens the result screen for that work's
            // directory.
            if (fragment.binding?.rvData?.adapter == null) {
                fragment.binding?.rvData?.layoutManager = FixedStaggerLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                fragment.binding?.rvData?.setAdapter(adapter)
                adapter.onItemClick = {
                    AnimeImageResultActivity.start(fragment.requireActivity(), it.workDir)
                }
            }
            // Re-read after the setup so the first emission also fills the newly attached adapter.
            val current = fragment.binding?.rvData?.adapter
            if(current is ImageWorkAdapter) {
                current.replaceItems(data)
            }
        }

        // 2: selecting image works, 0: normal
        fun onImageSelectionModeChanged(adapter: ImageWorkAdapter, selected: Int?) {
            // Uses 2 rather than 1 so the image list and the works list react to different values
            // of the shared dailyLimit.
            if (selected == 2) {
                // Clearing first keeps picks from an earlier selection session out of the next
                // one; values other than 2 and 0 leave the adapter unchanged.
                adapter.selectedItems?.clear()
                adapter.isSelectMode = true
            } else if (selected == 0) {
                adapter.selectedItems?.clear()
                adapter.isSelectMode = false
            }
        }

        // Asks to delete the selected image works while image works are being selected
        fun confirmImageDelete(fragment: WorkListFragment, adapter: ImageWorkAdapter, selected: Int?) {
            val dailyLimit = fragment.mainViewModel.dailyLimit.value
            // Acts only while dailyLimit holds 2, the image selection value.
            if (dailyLimit != null && dailyLimit == 2) {
                adapter.selectedItems?.let { list ->
                    if(list.size > 0) {
                        showThreeButtonDialog(fragment.requireContext(), fragment.getString(R.string.sure_to_delete), fragment.getString(R.string.can_not_be_recovered), fragment.getString(R.string.cancel), fragment.getString(R.string.delete)) {
                            // The mode is reset only once the deletion emits, which in turn clears
                            // the selection and leaves image selection mode.
                            fragment.mainViewModel.deleteImageWorks(list).subscribe {
                                fragment.mainViewModel.dailyLimit.value = 0
                            }
                        }
                    }else{
                        // An empty selection leaves image selection mode directly.
                        fragment.mainViewModel.dailyLimit.value = 0
                    }
                }
            }
        }
    }

    /**
     * No-argument constructor used when the framework recreates the fragment; it defaults to
     * WORKS, and onCreateView then restores the saved type.
     */
    constructor() : this(WorkType.WORKS)


    fun initImageWorks() {
        binding?.tvEmpty?.text = getString(R.string.no_works)
        binding?.ivEmptyHolder?.setImageResource(R.mipmap.img_defaultpage_nocollect)
        val adapter = ImageWorkAdapter()
        // If imageWorkList is null nothing is observed, so the grid never gets its adapter.
        // Observers are bound to the view lifecycle and are dropped when the view is destroyed.
        mainViewModel.imageWorkList?.observe(this.viewLifecycleOwner) { data ->
            onImageListChanged(this, adapter, data)
        }
        mainViewModel.dailyLimit.observe(this.viewLifecycleOwner) {
            onImageSelectionModeChanged(adapter, it)
        }
        mainViewModel.photoCount.observe(this.viewLifecycleOwner) {
            confirmImageDelete(this, adapter, it)
        }
    }

    fun initWorks(){
        binding?.tvEmpty?.text = getString(R.string.no_works)
        binding?.ivEmptyHolder?.setImageResource(R.mipmap.img_defaultpage_noworks)
        val adapter = WorkAdapter()
        adapter.onItemClick = {
            if (it.height != 0) {
                try {
                    // For a directory, the media and anime paths are both derived from it by
                    // AnimeFilePaths; a single file is passed as is with an empty anime path.
                    val mediaPath = if (FileUtils.isDir(it.workPath)) AnimeFilePaths.getResultVideoPath(it.workPath) else it.workPath
                    val animePath: String = if (FileUtils.isDir(it.workPath)) AnimeFilePaths.getAnimeResultPath(it.workPath) else ""
                    // The ratio is width over height, e.g. 1080 by 1920 gives 0.5625.
                    ExportActivity.launch(requireContext(), mediaPath, it.width.toFloat() / it.height.toFloat(), it.name, it.type, true, null, "", animePath, null)
                } catch (e: Exception) {
                    // Failures while resolving paths or launching are logged and the click is
                    // ignored.
                    Log.e("WorkListFragment", "Failed to open work", e)
                }
            }
        }
        // The adapter is attached before the observers so the first list emission can replace its
        // items.
        binding?.rvData?.adapter = adapter
        binding?.rvData?.layoutManager = FixedStaggerLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        mainViewModel.workDataList.observe(this.viewLifecycleOwner) { data ->
            onWorkListChanged(this, data)
        }

        mainViewModel.dailyLimit.observe(this.viewLifecycleOwner) {
            onWorkSelectionModeChanged(adapter, it)
        }

        mainViewModel.photoCount.observe(this.viewLifecycleOwner) {
            confirmWorkDelete(this, adapter, it)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val activity = requireActivity()
        // Kept in the app-wide store, so MyWorksFragment and MainActivity share this
        // instance. It must be set before onViewCreated reads it.
        mainViewModel = ViewModelLazy(MainViewModel::class, ActivityViewModelStoreProvider(activity), {activity.defaultViewModelProviderFactory}).value

        // Restores the type written by onSaveInstanceState: ordinal 0 selects WORKS and any other
        // value IMAGE_WORKS.
        if (savedInstanceState != null) {
            fragmentType = if (savedInstanceState.getInt("type") == 0) WorkType.WORKS else WorkType.IMAGE_WORKS

        }
        binding = MyworkFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the fragment resumes. Results reach the grid through the observers set
        // up in onViewCreated.
        mainViewModel.loadWorkData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the ordinal that onCreateView reads back on recreation.
        outState.putInt("type", fragmentType.ordinal)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so binding and mainViewModel are set when the init methods use
        // them.
        if (fragmentType == WorkType.WORKS) {
            initWorks()
        } else {
            initImageWorks()
        }
    }
}
