/*
 * Shows template packages from PackageListViewModel in a grid and passes taps on them to the host
 * PortrayMediaSelectActivity. onCreateView creates the view model and installs the adapter.
 * onViewCreated then reloads, wires the RecyclerView and observes the packages LiveData; in the
 * picture modes the lists are narrowed to PNG entries before they reach the adapter. Both tap
 * callbacks first get a local file, from the downloader's cache or by downloading behind a loading
 * dialog, and rewrite the media path to a file URI before handing it on. Selection held in the
 * activity-scoped MediaSelectViewModel is copied into the adapter.
 */
package app.media.picker2

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.media.MediaType
import app.media.grid.MediaGridAdapter
import app.mediaselect.MediaSelectMode
import app.portray.select.PackageListViewModel
import app.portray.select.MediaSelectViewModel
import app.template.download.TemplateDownloader
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.GridFragmentBinding
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.ScreenUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import com.tallerex.quabevo.activity.portraymediaselect.PortrayMediaSelectActivity
import java.io.File

/**
 * Three-column grid of templates; selecting or previewing first makes sure the template is on disk
 * and points the media at the local file. The default gives the no-arg constructor used when the
 * framework recreates the fragment.
 */
class MaterialSelectFragment(private val mediaType: MediaSelectMode = MediaSelectMode.SINGLE_PIC) : Fragment() {
    /**
     * Nullable until setAdapter runs; every use is a safe call, so calls made before then do
     * nothing.
     */
    private var adapter: MediaGridAdapter? = null
    private lateinit var viewModel: PackageListViewModel
    private lateinit var binding: GridFragmentBinding
    /**
     * Scoped to the activity, so this fragment and the activity see the same selection.
     */
    private val pickerViewModel: MediaSelectViewModel by activityViewModels()


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must be assigned before setAdapter, because setAdapter reads viewModel whenever a
        // context is present.
        viewModel = ViewModelProvider(this).get(PackageListViewModel::class.java)
        binding = GridFragmentBinding.inflate(layoutInflater)
        setAdapter(MediaGridAdapter().apply {
            setMultiMode(true)
        })
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A failed reload is only logged, and the grid stays empty until packages emits a list.
        try {
            viewModel.reload(requireContext())
        } catch (e: Exception) {
            Log.e("TAG", "reload failed", e)
        }


        try {
            // Spacing is 4dp converted to pixels across three columns, matching the span count
            // below.
            binding.pictureRecycler.addItemDecoration(
                GridSpacingItemDecoration(
                    3,
                    ScreenUtils.dip2px(
                        requireContext(),
                        4f
                    ),
                    true
                )
            )
        } catch (e: Exception) {
        }
        binding.pictureRecycler.layoutManager = androidx.recyclerview.widget.GridLayoutManager(
            context, 3
        )
        binding.pictureRecycler.setReachBottomRow(2)
        binding.pictureRecycler.adapter = adapter
        // Bound to viewLifecycleOwner, so no list reaches the adapter after the view is destroyed.
        viewModel.packages.observe(viewLifecycleOwner, ::onMediaListChanged)
        adapter?.mode = mediaType
        // When the template is not yet on disk, the download is observed on the main thread
        // because the callbacks touch dialogs and toasts. The success callback leaves the dialog
        // up, while the error and completion callbacks dismiss it. Inside these callbacks the
        // activity is reached through as?, so a result that arrives after the fragment is detached
        // does nothing instead of throwing.
        adapter?.onItemSelected = { m ->
            Log.e("TAG", "addMedia1:${pickerViewModel} ")

            //判断该海报是否下载有
            if (TemplateDownloader.isDownloaded(m.realPath)) {
                (activity as PortrayMediaSelectActivity).let {
                    val downloadPath = TemplateDownloader.getLocalPath(m.realPath)
                    m.setPath(Uri.fromFile(File(downloadPath)).toString())
                    it.onMediaClicked(m)
                }
            } else {
                (activity as PortrayMediaSelectActivity).showLoadingDialog()
                // Emits the local path s of the downloaded file, which replaces the media path
                // before the activity sees it.
                TemplateDownloader.downloadTemplate(m.realPath)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ s ->
                        m.setPath(Uri.fromFile(File(s)).toString())
                        (activity as? PortrayMediaSelectActivity)?.onMediaClicked(m)
                    }, { e ->
                        Log.e("TAG", "downloadTemplate failed", e)
                        (activity as? PortrayMediaSelectActivity)?.dismissLoadingDialog()
                        context?.let { Toast.makeText(it, "Download failed", Toast.LENGTH_SHORT).show() }
                    }, {
                        (activity as? PortrayMediaSelectActivity)?.dismissLoadingDialog()
                    })
            }

            true
        }
        // Same cache-or-download flow as selection, but it ends in openMediaPreview.
        adapter?.onPreviewClick = { m ->
            if (TemplateDownloader.isDownloaded(m.realPath)) {
                (activity as PortrayMediaSelectActivity).let {
                    val downloadPath = TemplateDownloader.getLocalPath(m.realPath)
                    m.setPath(Uri.fromFile(File(downloadPath)).toString())
                    it.openMediaPreview(m)
                }
            } else {
                (activity as PortrayMediaSelectActivity).showLoadingDialog()
                TemplateDownloader.downloadTemplate(m.realPath)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ s ->
                        m.setPath(Uri.fromFile(File(s)).toString())
                        (activity as? PortrayMediaSelectActivity)?.openMediaPreview(m)
                    }, { e ->
                        Log.e("TAG", "downloadTemplate failed", e)
                        (activity as? PortrayMediaSelectActivity)?.dismissLoadingDialog()
                        context?.let { Toast.makeText(it, "Download failed", Toast.LENGTH_SHORT).show() }
                    }, {
                        (activity as? PortrayMediaSelectActivity)?.dismissLoadingDialog()
                    })
            }

            true
        }
        // Restores the shared selection so a recreated grid shows the items that were already
        // chosen.
        pickerViewModel.selectedMedia?.value?.let {
            adapter?.selectedItems = it
        }
    }

    private fun onMediaListChanged(list: List<LocalMedia>) {
        // In SINGLE_PIC or MULTI_PIC mode, a list holding one PNG and one JPEG becomes just the
        // PNG. Other modes pass the list through unchanged.
        val shortList = if (mediaType == MediaSelectMode.SINGLE_PIC ||
            mediaType == MediaSelectMode.MULTI_PIC
        )
            list.filter {
                it.mimeType == MediaType.PNG.getMimeType()
            }.toList() else list
        adapter?.setItems(shortList)
    }

    /**
     * Lets the activity redraw a single cell after that media's selection changes.
     */
    fun onMediaClicked(media: LocalMedia) {
        adapter?.refreshItem(media)
    }

    fun setAdapter(adapter: MediaGridAdapter) {
        // Reloads only while attached; viewModel must already be initialized, or the lateinit
        // access throws.
        context?.let { viewModel.reload(it) }
        this.adapter = adapter
    }

    companion object
}
