/*
 * Hosts a horizontal strip of templates for one category id and keeps its highlight in step with a
 * template held in an activity-scoped FaceFusionViewModel. onCreateView gets
 * CategoryTemplateViewModel from the activity's store, so it must run before onViewCreated
 * connects the list and refresh layout to it. Tapping an item writes the template into
 * templateLiveData, and the observer then scrolls to it and highlights it. Refresh and load-more
 * requests go to the view model. Its loadState and lastCateId events close the matching animation
 * only when they carry this fragment's cateId.
 */
package app.quabevo.facechange.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog.ActivityViewModelStoreProvider
import app.dialog.DefaultViewModelFactoryProvider
import app.face.fusion.FaceFusionViewModel
import app.imagecategory.CategoryTemplateViewModel
import app.quabevo.facechange.adapter.FaceChangeAdapter
import app.ui.binding.DiscoverItemBinding
import androidx.constraintlayout.widget.ConstraintSet
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.tallerex.quabevo.R
import com.tallerex.quabevo.customviews.CustomRefreshHeader
import com.tallerex.quabevo.models.QuabeVoTemplateModel

class PhotoChangeFaceFragment(val cateId: String = "") : Fragment() {
    private lateinit var binding: DiscoverItemBinding
    private lateinit var photoChangeFaceAdapter: FaceChangeAdapter
    private val photoViewModel: FaceFusionViewModel by activityViewModels()

    private fun setupRecyclerView() {
        // 初始化适配器
        photoChangeFaceAdapter = FaceChangeAdapter(ArrayList())
        // 设置 RecyclerView
        binding.rvItems.apply {
            layoutManager =
                LinearLayoutManager(this@PhotoChangeFaceFragment.context, LinearLayoutManager.HORIZONTAL, false)
            // Taps do not select directly; they post to the shared LiveData, and the observer
            // below applies the selection.
            photoChangeFaceAdapter.itemClickListener = {
                photoViewModel.templateLiveData.value = it
            }
            adapter = photoChangeFaceAdapter
        }
        photoViewModel.templateLiveData.observe(viewLifecycleOwner) {
            // The position is looked up in the category list as the view model holds it; when that
            // list is null, 0 is used.
            val indexOf = viewModel.getTemplateLiveData(cateId)?.value?.indexOf(it) ?: 0
            binding.rvItems.scrollToPosition(indexOf)
            photoChangeFaceAdapter.selectModel(it)
            photoChangeFaceAdapter.notifyDataSetChanged()
        }
        viewModel.getTemplateLiveData(cateId)?.observe(viewLifecycleOwner) {
            // keep the first template of each product_id, in list order
            photoChangeFaceAdapter.models = ArrayList<QuabeVoTemplateModel>().apply {
                // For example, [A(p1), B(p1), C(p2)] becomes [A, C].
                addAll(it.distinctBy { model -> model.product_id }.toList())
            }
            photoChangeFaceAdapter.notifyDataSetChanged()
        }
    }

    lateinit var viewModel: CategoryTemplateViewModel

    private fun setupRefreshLayout() {
        binding.srl.apply {
            setRefreshHeader(CustomRefreshHeader(requireContext()))
            setRefreshFooter(ClassicsFooter(requireContext()))
            setOnLoadMoreListener {
                viewModel.loadMore(cateId)
            }
            setOnRefreshListener {
                viewModel.loadTemplates(cateId)
            }
        }
        // All categories share these events. first holds the category id, and second is passed as
        // the no-more-data flag of finishRefresh.
        viewModel.loadState.observe(viewLifecycleOwner) {
            if (it.first == cateId) {
                binding.srl.finishRefresh(0, true, it.second)
            }
        }

        viewModel.lastCateId.observe(viewLifecycleOwner) {
            if (it == cateId) {
                binding.srl.finishLoadMore()
            }
        }
        // The callback starts autoRefresh, which fires the refresh listener above and so calls
        // loadTemplates.
        viewModel.loadIfEmpty(cateId) {
            binding.srl.autoRefresh()
        }
    }

    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val activity = requireActivity()
        val factoryProducer = DefaultViewModelFactoryProvider(activity)
        // The instance comes from the activity's ViewModelStore, so every fragment in the activity
        // shares it and filters its events by cateId.
        viewModel = ViewModelLazy(
            CategoryTemplateViewModel::class,
            ActivityViewModelStoreProvider(activity),
            factoryProducer
        ).value
        binding = DiscoverItemBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()

        fun applyConstraints() = ConstraintSet().let { c ->
            c.clone(binding.root)
            // Gives the see-more view a fixed 9:16 width-to-height ratio.
            c.setDimensionRatio(R.id.tv_see_more, "9:16")
            c.applyTo(binding.root)
        }
        applyConstraints()
        setupRefreshLayout()
    }
}
