/*
 * Shows one page per change-face category in a ViewPager, with a tab layout bound to it, and fills
 * it from changeFaceCategories of the activity-shared MainViewModel. Each list it receives hides
 * the error and refresh views and builds a new pager adapter. currentCateId chooses the starting
 * page and then follows page selections, so a list delivered again reopens the category last
 * viewed. The binding lives only between onCreateView and onDestroyView.
 */
package app.changeface.category

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.viewpager.widget.ViewPager
import app.ui.binding.FragmentSlidesBinding
import app.dialog.ActivityViewModelStoreProvider
import app.dialog.DefaultViewModelFactoryProvider
import app.portray.viewmodel.MainViewModel
import app.imagecategory.ImageCategoryFragment
import com.tallerex.quabevo.activity.main.adapter.ChangeFacePhotoCategoryFragmentAdapter
import com.tallerex.quabevo.models.ChangeFacePhotoCategory

class CategoryPageFragment() :
    Fragment() {

    private lateinit var viewModel: MainViewModel
    private var _binding: FragmentSlidesBinding? = null
    /**
     * Initial selection from the constructor; onPageSelected overwrites it, and it becomes "" when
     * a position has no category.
     */
    var currentCateId: String = ""
    private var standalone: Boolean = false
    private var productId: String = ""

    /**
     * Throws if read before onCreateView or after onDestroyView, while _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Calls the no-arg constructor first, then stores the three values in fields for
     * showCategories to pass to the page adapter.
     */
    constructor(standalone: Boolean = false, cateId: String = "", productId: String = "") : this() {
        this.currentCateId = cateId
        this.standalone = standalone
        this.productId = productId
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view model is shared with the hosting activity
        val activity = requireActivity()
        val factoryProvider = DefaultViewModelFactoryProvider(activity)
        this.viewModel = ViewModelLazy(
            MainViewModel::class,
            ActivityViewModelStoreProvider(activity),
            factoryProvider
        ).value
        _binding = FragmentSlidesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no view objects after its view is gone.
        _binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.e("QuabeVoXXX", "onActivityCreated")
    }

    override fun onDestroy() {
        Log.e("QuabeVoXXX", "onDestroy")
        super.onDestroy()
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
        // Clears the bundle and skips the superclass call, so this fragment adds nothing to the
        // saved state.
        outState.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeCategories()
    }

    private fun observeCategories() {
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and resume with
        // the new view.
        viewModel.changeFaceCategories.observe(viewLifecycleOwner) { categoryModel ->
            binding.networkError.visibility = View.GONE
            binding.refresh.visibility = View.GONE
            showCategories(categoryModel)
        }
    }

    private fun showCategories(categoryModel: List<ChangeFacePhotoCategory>) {
        // find returns null when no id matches, indexOf(null) gives -1, and takeIf maps that to 0.
        // Example: ids [a, b, c] with currentCateId "c" gives 2, and "" gives 0.
        val index = categoryModel.indexOf(categoryModel.find { it.id == currentCateId }).takeIf {
            it >= 0
        } ?: 0
        // Starts empty and is handed to the adapter along with the categories and the constructor
        // values.
        val f: MutableList<ImageCategoryFragment> = ArrayList<ImageCategoryFragment>()
        val fragmentAdapter =
            ChangeFacePhotoCategoryFragmentAdapter(
                f,
                categoryModel,
                childFragmentManager, standalone, productId,currentCateId
            )
        binding.pager.adapter = fragmentAdapter
        // false jumps to the chosen page without a scroll animation.
        binding.pager.setCurrentItem(index, false)
        binding.tabLayout.setUpWithViewPager(binding.pager)
        binding.pager.offscreenPageLimit = 1
        binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // getOrNull returns null for a position past the list, which stores "" instead of
                // throwing.
                currentCateId = categoryModel.getOrNull(position)?.id ?: ""
            }

            override fun onPageScrollStateChanged(state: Int) {


            }
        })
    }
}
