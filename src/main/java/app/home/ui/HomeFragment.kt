/*
 * Hosts a single CategoryFragment of type Fx inside a container nested in a scroll view. After the
 * view is created, it attaches or reuses that child, runs two empty hooks, and sizes the container
 * to the scroll view's visible height. It also records how far the container's top sits below the
 * scroll view's top. currentIndex is carried across recreation through the instance-state bundle.
 */
package app.home.ui

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.effect.category.CategoryFragment
import app.effect.category.CategoryType
import app.ui.binding.VideoEffectFragmentBinding
import com.tallerex.quabevo.R

class HomeFragment : Fragment() {
    /**
     * Assigned in onCreateView and never cleared.
     */
    private lateinit var binding: VideoEffectFragmentBinding
    private lateinit var viewModel: HomeViewModel
    private lateinit var dataFragment: CategoryFragment
    private val argbEvaluator = ArgbEvaluator()
    /**
     * Saved and restored under the key "currentIndex".
     */
    private var currentIndex = 0
    /**
     * Starts at 1 until setScrollOffset stores a pixel distance from the layout pass.
     */
    private var scrollOffset = 1

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    private fun addFragment(
        fragmentManager: FragmentManager,
        fragment: Fragment,
        tag: String?
    ) {
        // commit runs the transaction asynchronously, so the child appears in the container only
        // after the transaction executes.
        fragmentManager.beginTransaction()
            .add(R.id.fragment_container, fragment, tag)
            .commit()
    }

    /**
     * After recreation the child fragment manager restores the tagged CategoryFragment, so reusing
     * it by tag avoids adding a second copy. The cast throws ClassCastException if another
     * fragment holds the tag.
     */
    private fun attachDataFragment() {
        val childFm = childFragmentManager
        val fragment = childFm.findFragmentByTag("VideoFx")
        if (fragment == null) {
            dataFragment = CategoryFragment(CategoryType.Fx)
            addFragment(childFm,
                dataFragment,
                "VideoFx"
            )
        } else {
            dataFragment = fragment as CategoryFragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.e("xxxxx", "HomeFragment onCreateView")
        viewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        // No parent is passed, so the root is inflated unattached.
        binding = VideoEffectFragmentBinding.inflate(layoutInflater)
        // Falls back to 0 on first creation.
        currentIndex = savedInstanceState?.getInt("currentIndex") ?: 0
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("currentIndex", currentIndex)
    }

    /**
     * The child is attached before sizing, so the container already holds it when its height is
     * set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachDataFragment()
        onHomeStart()
        onHomeReady()
        adjustLayoutHeight()
    }

    // Sizes the fragment container to the visible height of the scroll view once it is laid out
    private fun adjustLayoutHeight() {
        val scrollView = binding.scrollView
        // Before layout, or while a layout is pending, the visible rects would be empty or stale,
        // so measuring waits for the next layout pass.
        if (!ViewCompat.isLaidOut(scrollView) || scrollView.isLayoutRequested) {
            scrollView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing the listener first makes the sizing run only once.
                    view.removeOnLayoutChangeListener(this)
                    val rect = Rect()
                    val scrollRect = Rect()
                    val container = binding.fragmentContainer
                    if (container != null) {
                        val layoutParams = container.layoutParams
                        container.getGlobalVisibleRect(rect)
                        binding.scrollView?.getGlobalVisibleRect(scrollRect)
                        // Example: if the scroll view's visible rect spans global y 200 to 1800
                        // and the container's top is at 500, the height becomes 1600 and the
                        // offset becomes 300.
                        layoutParams?.height = scrollRect.height()
                        setScrollOffset(rect.top - scrollRect.top)
                        // Reassigning the layout params requests a new layout with the new height.
                        container.layoutParams = layoutParams
                    }
                }
            })
        } else {
            // Already laid out, so it measures immediately with the same steps.
            val rect = Rect()
            val scrollRect = Rect()
            val container = binding.fragmentContainer
            if (container != null) {
                val layoutParams = container.layoutParams
                container.getGlobalVisibleRect(rect)
                binding.scrollView?.getGlobalVisibleRect(scrollRect)
                layoutParams?.height = scrollRect.height()
                setScrollOffset(rect.top - scrollRect.top)
                container.layoutParams = layoutParams
            }
        }
    }

    /**
     * Public, so callers outside the fragment can replace the stored offset too.
     */
    fun setScrollOffset(localVisibleY: Int) {
        scrollOffset = localVisibleY
    }

    override fun onResume() {
        super.onResume()
    }

    private fun onHomeStart() {

    }

    private fun onHomeReady() {
    }

    companion object
}
