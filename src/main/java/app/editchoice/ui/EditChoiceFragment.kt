/*
 * Shows editor-choice columns in a vertical RecyclerView with pull-to-refresh. onCreateView
 * inflates the binding and takes an EditorChoiceViewModel scoped to the hosting activity.
 * onActivityCreated runs later and wires the adapter and the observers, and both need those
 * lateinit fields already set. Refresh calls loadColumns, and either the columns LiveData or the
 * errorMessage LiveData ends the refresh. The empty placeholder appears only when an error comes
 * before any columns.
 */
package app.editchoice.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.dialog.ActivityViewModelStoreProvider
import app.dialog.DefaultViewModelFactoryProvider
import app.ui.adapter.EditorChoiceAdapter
import app.ui.binding.DiscoverFragmentBinding
import com.tallerex.quabevo.activity.editorChoiceActivity.EditorChoiceActivity
import androidx.lifecycle.ViewModelLazy

class EditChoiceFragment : Fragment() {
    companion object

    private lateinit var viewModel: EditorChoiceViewModel
    private lateinit var editChoiceAdapter: EditorChoiceAdapter

    private lateinit var binding: DiscoverFragmentBinding

    fun setupRecycler() {
        binding.rvDiscover.layoutManager = LinearLayoutManager(
            context,
            RecyclerView.VERTICAL,
            false
        )
        editChoiceAdapter = EditorChoiceAdapter().apply {
            // A click opens EditorChoiceActivity with the unique id and product id if the fragment
            // still has a context, and the click is logged either way.
            onPhotoSelected = { discoverModel, uniqueId, cateTitle ->
                context?.let { EditorChoiceActivity.start(it, uniqueId, discoverModel.product_id) }
                AnalyticsTracker.clickPhoto(discoverModel.pname_chs, cateTitle)
            }
        }
        binding.rvDiscover.adapter = editChoiceAdapter

        binding.refreshLayout.setOnRefreshListener { viewModel.loadColumns() }
    }

    fun observeViewModel() {
        viewModel.columns.observe(viewLifecycleOwner) { columns ->
            editChoiceAdapter.setColumns(columns)
            binding.refreshLayout.finishRefresh()
            // Any delivery of columns hides the empty placeholder, even an empty list.
            binding.ivEmptyHolder.visibility = View.INVISIBLE
            binding.tvEmpty.visibility = View.INVISIBLE
        }

        viewModel.errorMessage.observe(viewLifecycleOwner) { error ->
            binding.refreshLayout.finishRefresh()
            // A later error keeps the earlier columns on screen and leaves the placeholder hidden.
            if (viewModel.columns.value == null) {
                binding.ivEmptyHolder.visibility = View.VISIBLE
                binding.tvEmpty.visibility = View.VISIBLE
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupRecycler()
        observeViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val activity = requireActivity()
        // The view model comes from the activity's store, so the fragment shares one instance with
        // the activity and keeps it when the fragment's view is recreated.
        viewModel = ViewModelLazy(
            EditorChoiceViewModel::class,
            ActivityViewModelStoreProvider(activity),
            DefaultViewModelFactoryProvider(activity)
        ).value
        // Inflate the layout for this fragment
        binding = DiscoverFragmentBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }
}
