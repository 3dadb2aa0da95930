/*
 * Shows a tabbed ViewPager of category pages for one CategoryType. The category lists come from
 * the host activity's MainViewModel. onViewCreated picks one of its LiveData lists by type, and
 * each emitted list rebuilds the pager adapter and rebinds the tabs. A fragment-scoped
 * CategoryViewModel's loading flag shows or hides the networkError and refresh views. The binding
 * exists only between onCreateView and onDestroyView, and all observers use viewLifecycleOwner so
 * they stop when the view is destroyed.
 */
package app.effect.category

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.category.pages.CategoryPage
import app.portray.viewmodel.MainViewModel
import app.ui.binding.FragmentSlidesBinding
import com.tallerex.quabevo.activity.main.adapter.CategoryFragmentAdapter
import com.tallerex.quabevo.models.CategoryModel

/**
 * The type chooses which MainViewModel list is observed and is passed on to the adapter.
 */
class CategoryFragment(private val type: CategoryType) : Fragment() {
    private var _binding: FragmentSlidesBinding? = null
    /**
     * Throws NullPointerException if used before onCreateView or after onDestroyView clears the
     * backing field.
     */
    private val binding get() = _binding!!
    /**
     * Assigned in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mainViewModel: MainViewModel
    private lateinit var viewModel: CategoryViewModel

    /**
     * Every callback is empty, so attaching it changes nothing about paging.
     */
    class CategoryPageListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {

        }

        override fun onPageSelected(position: Int) {

        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    /**
     * Private and only read in setupViewPager, so every rebuild selects page 0.
     */
    private var currentIndex = 0

    /**
     * The framework recreates fragments through the no-argument constructor, so a restored
     * instance always gets type Fx, whatever type it had before.
     */
    constructor() : this(CategoryType.Fx)

    /**
     * Rebuilds the pager from cateList on each emission, after hiding the error views.
     */
    private fun observeFx() {
        mainViewModel.cateList
            .observe(viewLifecycleOwner) { value ->
                binding.networkError.visibility = View.GONE
                binding.refresh.visibility = View.GONE
                setupViewPager(value)
            }
        // A true value shows networkError and refresh, and false hides both.
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading) {
                binding.networkError.visibility = View.VISIBLE
                binding.refresh.visibility = View.VISIBLE
            } else {
                binding.networkError.visibility = View.GONE
                binding.refresh.visibility = View.GONE
            }
        }
    }

    /**
     * Same flow as observeFx, fed by faceCategories.
     */
    private fun observeDefault() {
        mainViewModel.faceCategories
            .observe(viewLifecycleOwner) { value ->
                binding.networkError.visibility = View.GONE
                binding.refresh.visibility = View.GONE
                setupViewPager(value)
            }
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading) {
                binding.networkError.visibility = View.VISIBLE
                binding.refresh.visibility = View.VISIBLE
            } else {
                binding.networkError.visibility = View.GONE
                binding.refresh.visibility = View.GONE
            }
        }
    }

    /**
     * Same flow as observeFx, fed by picFaceCategories.
     */
    private fun observeFacePic() {
        mainViewModel.picFaceCategories
            .observe(viewLifecycleOwner) { value ->
                binding.networkError.visibility = View.GONE
                binding.refresh.visibility = View.GONE
                setupViewPager(value)
            }
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading) {
                binding.networkError.visibility = View.VISIBLE
                binding.refresh.visibility = View.VISIBLE
            } else {
                binding.networkError.visibility = View.GONE
                binding.refresh.visibility = View.GONE
            }
        }
    }

    /**
     * Same flow as observeFx, fed by categories.
     */
    private fun observeSlides() {
        mainViewModel.categories
            .observe(viewLifecycleOwner) { value ->
                binding.networkError.visibility = View.GONE
                binding.refresh.visibility = View.GONE
                setupViewPager(value)
            }
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading) {
                binding.networkError.visibility = View.VISIBLE
                binding.refresh.visibility = View.VISIBLE
            } else {
                binding.networkError.visibility = View.GONE
                binding.refresh.visibility = View.GONE
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.e("QuabeVoXXX", "onActivityCreated")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?

    ): View {
        // Throws IllegalStateException if the fragment is not attached to an activity.
        val fragmentActivity = requireActivity()
        // Shares the view model scoped to the host activity
        mainViewModel =
            ViewModelLazy(MainViewModel::class, { fragmentActivity.viewModelStore },
            { fragmentActivity.defaultViewModelProviderFactory }).value
        // Scoped to this fragment, so its loading flag is not shared with other CategoryFragment
        // instances.
        viewModel = ViewModelProvider(this).get(CategoryViewModel::class.java)
        // Passing false keeps the view unattached, because the fragment manager adds the returned
        // root to the container itself.
        _binding = FragmentSlidesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        Log.e("QuabeVoXXX", "onDestroy")
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references so the fragment does not keep a destroyed view alive while it sits
        // on the back stack.
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        Log.e("QuabeVoXXX", "OnPause")
    }

    override fun onResume() {
        super.onResume()
        Log.e("QuabeVoXXX", "OnResume")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Keeps no saved state for this fragment
        outState.clear()
    }

    /**
     * Observers are registered here because viewLifecycleOwner is available once onCreateView has
     * returned. Fx maps to cateList, Slides to categories, FacePic to picFaceCategories, and
     * anything else, including Face, to faceCategories.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (type == CategoryType.Fx) {
            observeFx()
        } else if (type == CategoryType.Slides) {
            observeSlides()
        } else if (type == CategoryType.FacePic) {
            observeFacePic()
        } else {
            observeDefault()
        }
    }

    /**
     * Runs on every list emission and installs a new adapter each time. childFragmentManager nests
     * the page fragments under this fragment.
     */
    private fun setupViewPager(categoryModel: List<CategoryModel>) {
        val viewPager = binding.pager
        val list = arrayListOf<CategoryPage>()
        viewPager.adapter =
            CategoryFragmentAdapter(type, list, categoryModel, childFragmentManager)
        // Must follow the adapter assignment, because an adapterless pager has no items to select.
        binding.pager.setCurrentItem(currentIndex, false)
        // Keeps one page on each side of the current page alive.
        binding.pager.offscreenPageLimit = 1
        binding.tabLayout.setUpWithViewPager(binding.pager)
        // Each rebuild registers another listener instance.
        binding.pager.addOnPageChangeListener(CategoryPageListener())
    }
}
