/*
 * Wraps one scrollable child inside a ViewPager2 and decides, for each gesture, whether the pager
 * or the child handles it. On every intercept check it finds the nearest ViewPager2 ancestor. If
 * the child can scroll along the pager's axis, it blocks ancestors from intercepting on down. On
 * move it then keeps them blocked or releases them, depending on the gesture's dominant axis and
 * whether the child can still scroll that way.
 */
package com.tallerex.quabevo.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.sign

/**
 * 专为解决viewpager2嵌套子view滚动使用
 */
class NestedScrollableHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private var touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * Only the first child is consulted, and with no children every scroll check is false.
     */
    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    /**
     * Walks up through the ancestors until a ViewPager2 is found, or returns null at the top of
     * the hierarchy.
     */
    private val parentViewPager: ViewPager2?
        get() {
            var v: View? = parent as? View
            while (v != null && v !is ViewPager2) {
                v = v.parent as? View
            }
            return v as? ViewPager2
        }

    private var initialX = 0f
    private var initialY = 0f

    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // Delta is finger movement, and content scrolls the opposite way, so a delta of -1 checks
        // direction 1. Orientations 0 and 1 match ViewPager2's horizontal and vertical constants.
        val direction = -delta.sign.toInt()
        return when (orientation) {
            0 -> child?.canScrollHorizontally(direction) ?: false
            1 -> child?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    private fun handleTouchEvent(e: MotionEvent) {
        val parentViewPager = parentViewPager
        val orientation = parentViewPager?.orientation ?: return

        // dx and dy are negative when scrolling left/top and positive when
        // scrolling right/bottom
        if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) {
            // A child that cannot scroll either way leaves the pager's default handling untouched.
            return
        }

        if (e.action == MotionEvent.ACTION_DOWN) {
            initialX = e.x
            initialY = e.y
            // This blocks every ancestor, the pager included, until the move shows which way the
            // gesture goes.
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (e.action == MotionEvent.ACTION_MOVE) {
            val dx = e.x - initialX
            val dy = e.y - initialY
            val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

            // Math.abs(dx) 水平移动距离 Math.abs(dy) 竖直移动距离
            val scaledDx = Math.abs(dx) * if (isVpHorizontal) .5f else 1f
            // Movement along the pager's axis counts half, so it must travel twice as far to win.
            // Example with a horizontal pager, dx -60 and dy 10: scaledDx is 30 and scaledDy is
            // 10, so the child is asked whether it can scroll right, and if it can, it keeps the
            // gesture.
            val scaledDy = Math.abs(dy) * if (isVpHorizontal) 1f else .5f

            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                // This is true when the gesture mostly runs across the pager's axis, for example
                // vertically in a horizontal pager.
                if (isVpHorizontal == (scaledDy > scaledDx)) {
                    // Gesture runs across the pager's axis, allow all parents to intercept
                    parent.requestDisallowInterceptTouchEvent(false)
                // Query child if movement in that direction is possible
                } else if (canChildScroll(orientation, if (isVpHorizontal) dx else dy)) {
                    // Child can scroll, disallow all parents to intercept
                    parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    // Child cannot scroll, allow all parents to intercept
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleTouchEvent(e)

        // handleTouchEvent only sets the disallow flag, and the result returned here is
        // FrameLayout's own, so this view never intercepts.
        return super.onInterceptTouchEvent(e)
    }
}
