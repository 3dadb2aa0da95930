/*
 * Shows one category's templates in a pull-to-refresh list with load-more paging. onCreateView
 * sets up the views and both view models; onViewCreated then wires the adapter, observers and
 * refresh listeners and triggers an initial load. The template view model is scoped to the host
 * activity and shared, so its load-state and last-category signals are filtered by this fragment's
 * category id. Incoming templates are de-duplicated by product id before reaching the adapter, and
 * an item click opens the change-face screen for that product.
 */
package app.imagecategory

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import app.analytics.AnalyticsTracker
import app.dialog.ActivityViewModelStoreProvider
import app.dialog.DefaultViewModelFactoryProvider
import app.portray.viewmodel.MainViewModel
import app.ui.adapter.TemplateAdapter
import app.ui.binding.CategoryFragmentBinding
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.tallerex.quabevo.activity.photoChangeFace.PhotoChangeFaceActivity
import com.tallerex.quabevo.models.ChangeFacePhotoCategory
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import kotlin.math.max

/**
 * standalone disables pull-to-refresh and closes the host activity after an item is opened; a
 * non-empty productId scrolls the list to that template during setup.
 */
class ImageCategoryFragment(
    val category: ChangeFacePhotoCategory,
    val standalone: Boolean = false,
    val productId: String = "") : Fragment() {
    /**
     * binding, viewModel and mainViewModel are assigned in onCreateView and read from
     * onViewCreated onward.
     */
    private lateinit var binding: CategoryFragmentBinding
    private lateinit var viewModel: CategoryTemplateViewModel
    private lateinit var mainViewModel: MainViewModel
    private var adapter : TemplateAdapter? = null

    /**
     * No-argument constructor; builds the category from empty strings, an empty list and zeros,
     * not standalone, with no productId.
     */
    constructor(): this(ChangeFacePhotoCategory("", "", "", "", "", "", ArrayList(), 0, 0), false, "")

    fun onRefresh(it: RefreshLayout) {
        viewModel.loadTemplates(category.id, true)
        AnalyticsTracker.refresh()
    }

    fun onLoadMore(it: RefreshLayout) {
        viewModel.loadMore(category.id)
    }

    /**
     * loadState carries a category id and a no-more-data flag; updates for other categories
     * sharing the view model are ignored. finishRefresh ends the refresh with no delay, marks it
     * successful and forwards the flag.
     */
    fun onStateChanged(it: Pair<String, Boolean?>) {
        if (it.first == category.id) {
            binding.refreshLayout.finishRefresh(0, true, it.second)
        }
    }

    /**
     * Ends load-more only when the last loaded category is this one.
     */
    fun onCategoryInvalidated(it: String?) {
        if (it == category.id) {
            binding.refreshLayout.finishLoadMore()
        }
    }

    /**
     * Keeps the first template per product_id and drops later duplicates; all templates with a
     * null product_id collapse into one. Example: ids a, b, a, null, null give a, b, null.
     */
    fun onTemplatesChanged(list: List<QuabeVoTemplateModel>) {
        val p = ArrayList<QuabeVoTemplateModel>()
        val productIds = HashSet<String?>()
        val l = ArrayList<QuabeVoTemplateModel>()
        for (i in list) {
            if (productIds.add(i.product_id)) {
                l.add(i)
            }
        }
        p.addAll(l.toList())
        (binding.swipeTarget.adapter as TemplateAdapter).setDatas(p)
    }

    private fun bindEvents() {
        // Only pull-to-refresh is disabled in standalone mode; load-more stays active.
        if (standalone) {
            binding.refreshLayout.setEnableRefresh(false)
        }
        binding.refreshLayout.setOnRefreshListener(::onRefresh)
        binding.refreshLayout.setOnLoadMoreListener(::onLoadMore)

        viewModel.loadState.observe(viewLifecycleOwner, ::onStateChanged)
        viewModel.lastCateId.observe(viewLifecycleOwner, ::onCategoryInvalidated)
    }

    private fun initUI() {
        val templateAdapter = TemplateAdapter(viewModel = mainViewModel, fragment = this)
        // Logs the click, then opens the change-face screen for this category and product, using
        // empty strings for null ids; nothing opens if the fragment has no context.
        templateAdapter.onItemClick = { _, them ->
            AnalyticsTracker.clickVideo(category.cname_chs ?: "", them.pname_chs ?: "",
                them.vip, 3, "CategoryList"
            )
            context?.let {
                PhotoChangeFaceActivity.start(
                    it,
                    category.id ?: "",
                    them.product_id ?: ""
                )
                if (standalone) requireActivity().finish()
            }
        }
        adapter = templateAdapter
        binding.swipeTarget.adapter = adapter
        // Observed before loadIfEmpty so the first load reaches the adapter; if the view model has
        // no live data for this category, nothing is observed.
        viewModel.getTemplateLiveData(category.id)?.observe(viewLifecycleOwner, ::onTemplatesChanged)
        bindEvents()
        viewModel.loadIfEmpty(category.id, ResetCallback.instance)
        if(productId.isNotEmpty()) {
            val liveData = viewModel.getTemplateLiveData(category.id)
            val datas = liveData?.value
            // Uses the list held at this moment: a missing template gives -1, and missing live
            // data or a missing list gives 0. max then clamps the result to 0, so the list falls
            // back to the first item.
            val pos = if(liveData != null && datas != null) datas.indexOfFirst { d -> d.product_id.toString() == productId }
                    else 0
            val p = max(0, pos)
            Log.e("TAG", "initUI: ${p}", )
            binding.swipeTarget.scrollToPosition(p)
        }
    }

    /**
     * Shared function object whose invoke does nothing, passed where a reset callback is required.
     */
    class ResetCallback: () -> Unit {
        override fun invoke() {
            noOp()
        }

        private fun noOp() {}

        companion object {
            val instance = ResetCallback()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val categoryOwner = requireActivity()
        // Both view models come from the activity's store, so other fragments of the same activity
        // share them.
        viewModel = ViewModelLazy(
            CategoryTemplateViewModel::class,
            ActivityViewModelStoreProvider(categoryOwner),
            DefaultViewModelFactoryProvider(categoryOwner)
        ).value
        val mainOwner = requireActivity()
        mainViewModel = ViewModelLazy(
            MainViewModel::class,
            ActivityViewModelStoreProvider(mainOwner),
            DefaultViewModelFactoryProvider(mainOwner)
        ).value
        binding = CategoryFragmentBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the category as a parcelable under the key category.
        outState.putParcelable("category", category)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    companion object {
    }
}
