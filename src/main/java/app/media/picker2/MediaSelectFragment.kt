/*
 * Shows local media in a three-column grid for one selection mode and forwards taps to the host
 * activity. A fragment-scoped MediaListViewModel supplies the pages and reloads. The
 * activity-scoped MediaSelectViewModel holds the shared selection, which is mirrored into the
 * adapter. onCreateView must run before onViewCreated, because it creates the view model, binding
 * and adapter that the later wiring uses. Observers are tied to viewLifecycleOwner, so they stop
 * when the view is destroyed.
 */
package app.media.picker2

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.mediaselect.MediaSelectMode
import app.media.grid.MediaGridAdapter
import app.portray.select.MediaSelectViewModel
import app.ui.binding.GridFragmentBinding
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.LocalMediaFolder
import com.luck.picture.lib.tools.ScreenUtils
import com.tallerex.quabevo.activity.portraymediaselect.PortrayMediaSelectActivity

class MediaSelectFragment(
    private val type: MediaSelectMode = MediaSelectMode.SINGLE_PIC,
    val multiSelect: Boolean = false
) : Fragment() {
    private lateinit var viewModel: MediaListViewModel
    private lateinit var binding: GridFragmentBinding
    /**
     * Nullable because it is created in onCreateView; every use goes through ?. so calls made
     * before then are skipped.
     */
    private var adapter: MediaGridAdapter? = null
    val mediaViewModel: MediaSelectViewModel by activityViewModels()
    /**
     * Kept so that a folder chosen before the view exists is applied as the filter in
     * onCreateView.
     */
    private var selectedFolder: LocalMediaFolder? = null

    private fun onMediaListChanged(media: List<LocalMedia>) {
        adapter?.setItems(media)
    }

    private fun onPreloadChanged(loading: Boolean) {
        binding.pictureRecycler.isEnabledLoadMore = loading
    }

    private fun onLoadMore() {
        try{
            viewModel.loadNextPage(requireContext())
        }catch (e:Exception){
        }
    }

    fun setSelectedFolder(folder: LocalMediaFolder?) {
        // With no context the fragment is not attached, so only the field is stored and
        // onCreateView applies it later; once attached, the filter is set and the list reloads at
        // once.
        context?.run { viewModel.filter = folder;viewModel.reload(this) }
        selectedFolder = folder
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewModel = ViewModelProvider(this)[MediaListViewModel::class.java]
        viewModel.filter = selectedFolder
        binding = GridFragmentBinding.inflate(layoutInflater)
        adapter = MediaGridAdapter().apply {
            setMultiModeSilently(!multiSelect)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try{
            viewModel.reload(requireContext())
        }catch (e:Exception){
        }
        // Every mode maps to three columns, and the same count feeds both the spacing decoration
        // and the layout manager, so the gutters line up with the columns.
        val spanCount = when(type){
            MediaSelectMode.SINGLE_PIC -> 3
            else -> 3
        }
        try{
            binding.pictureRecycler.addItemDecoration(
                GridSpacingItemDecoration(
                    spanCount,
                    ScreenUtils.dip2px(requireContext(), 4f),
                    true
                )
            )
        }catch (e:Exception){
        }

        binding.pictureRecycler.layoutManager = GridLayoutManager(context, spanCount)
        binding.pictureRecycler.setReachBottomRow(2)
        binding.pictureRecycler.adapter = adapter

        viewModel.mediaList.observe(viewLifecycleOwner, ::onMediaListChanged)
        viewModel.loading.observe(viewLifecycleOwner, ::onPreloadChanged)

        // Scrolling near the bottom asks the view model for the next page through onLoadMore.
        binding.pictureRecycler.setOnRecyclerViewPreloadListener(::onLoadMore)


        adapter?.mode = type

        // The host must be PortrayMediaSelectActivity; this cast, like the one in the preview
        // callback, throws otherwise.
        adapter?.onItemSelected = {
            Log.e("TAG", "addMedia: 0909")
            (activity as PortrayMediaSelectActivity).onMediaClicked(it)
            true
        }

        adapter?.onCameraClick = {}

        adapter?.onPreviewClick = {
            (activity as PortrayMediaSelectActivity).openMediaPreview(it)
            true
        }


        // Each change to the shared selection replaces the adapter's selected items and redraws
        // the whole grid.
        mediaViewModel.selectedMedia.observe(viewLifecycleOwner,::onMediaLoaded)

    }


    private fun onMediaLoaded(list: MutableList<LocalMedia>){
        adapter?.selectedItems = list
        adapter?.notifyDataSetChanged()
    }

    /**
     * Refreshes just the one item, for callers that know which media changed.
     */
    fun updateMediaSelection(media: LocalMedia){
        adapter?.refreshItem(media)
    }

    companion object

}
