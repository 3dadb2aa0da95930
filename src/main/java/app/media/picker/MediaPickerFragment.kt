/*
 * Hosts a four-column media grid for one folder inside MediaSelectActivity. The fragment owns a
 * MediaGridViewModel that pages media in. An activity-scoped MediaSelectViewModel supplies the
 * selected media that seed the adapter. Preloading near the bottom asks the view model for the
 * next page, and each new list is pushed to the adapter. Item taps, camera clicks and preview
 * clicks are forwarded to the hosting activity.
 */
package app.media.picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.media.grid.MediaGridAdapter
import app.mediaselect.MediaSelectMode
import app.mediaselect.MediaSelectViewModel
import app.ui.binding.GridFragmentBinding
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.LocalMediaFolder
import com.luck.picture.lib.tools.ScreenUtils
import com.tallerex.quabevo.activity.mediaselect.MediaSelectActivity

class MediaPickerFragment(private val type: MediaSelectMode, private val singleSelect: Boolean) : Fragment() {
    /**
     * The no-argument constructor falls back to single-picture mode with singleSelect false; since
     * setMultiModeSilently receives !singleSelect, that means multi mode is on.
     */
    constructor() : this(MediaSelectMode.SINGLE_PIC, false)

    companion object

    /**
     * Scoped to the activity's view model store, so every fragment in that activity shares one
     * MediaSelectViewModel.
     */
    private val viewModelLazy = createViewModelLazy(MediaSelectViewModel::class, { requireActivity().viewModelStore }, { requireActivity().defaultViewModelProviderFactory })

    fun getMediaViewModel() = viewModelLazy.value

    private lateinit var viewModel: MediaGridViewModel

    private lateinit var binding: app.ui.binding.GridFragmentBinding

    private var adapter: MediaGridAdapter? = null


    fun getAdapter() = adapter

    fun isSingleSelect() = singleSelect

    private var config: LocalMediaFolder? = null

    /**
     * The folder is always stored so onCreateView can hand it to the view model; the immediate
     * refresh runs only while the fragment has a context.
     */
    fun setConfig(config: LocalMediaFolder?) {
        context?.let {
            viewModel.setConfig(config)
            viewModel.refresh(it)
        }
        this.config = config
    }

    fun onMediaUpdated(media: LocalMedia) {
        adapter?.refreshItem(media)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        // Scoped to this fragment, so each picker fragment keeps its own page counter and list.
        viewModel = ViewModelProvider(this).get(MediaGridViewModel::class.java)
        viewModel.setConfig(config)

        binding = app.ui.binding.GridFragmentBinding.inflate(layoutInflater)

        adapter = MediaGridAdapter().apply{
            setMultiModeSilently(!isSingleSelect())
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            viewModel.refresh(requireContext())
        } catch (e: Exception) {
            // 忽略加载异常
        }

        if (type == MediaSelectMode.SINGLE_PIC) {
        } else {

        }
        try {
            binding.pictureRecycler.addItemDecoration(
                GridSpacingItemDecoration(4, ScreenUtils.dip2px(requireContext(), 4.5f), false))

        } catch (e: Exception) {
            // 忽略异常
        }
        binding.pictureRecycler.layoutManager = GridLayoutManager(context, 4)
        // setReachBottomRow and the preload listener below drive paging: each preload callback
        // asks the view model for the next page, and the loading LiveData decides whether
        // load-more is enabled.
        binding.pictureRecycler.setReachBottomRow(2)
        binding.pictureRecycler.adapter = adapter

        viewModel.mediaList.observe(viewLifecycleOwner, { result ->
            adapter?.setItems(result)
        })


        viewModel.loading.observe(viewLifecycleOwner, { result ->
            binding.pictureRecycler.isEnabledLoadMore = result
        })
        binding.pictureRecycler.setOnRecyclerViewPreloadListener {
            try {

                viewModel.loadNextPage(requireContext())
            } catch (e: Exception) {
            }
        }



        adapter?.mode = type

        // These callbacks cast the host to MediaSelectActivity, so any other host throws
        // ClassCastException on the first click.
        adapter?.onItemSelected = {
            (activity as MediaSelectActivity).onMediaClicked(it)
            true
        }


        adapter?.onCameraClick = {
            (activity as MediaSelectActivity).openBrineNex()
        }

        adapter?.onPreviewClick = {
            (activity as MediaSelectActivity).previewMedia(it)

            true
        }

        // The selection is read once here; later changes to selectedMedia are not observed by this
        // fragment.
        val selectedMediaLiveData = getMediaViewModel().selectedMedia
        if (selectedMediaLiveData != null) {
            val selectedMedia = selectedMediaLiveData.value
            if (selectedMedia != null) {
                adapter?.selectedItems = selectedMedia
            }
        }
    }
}
