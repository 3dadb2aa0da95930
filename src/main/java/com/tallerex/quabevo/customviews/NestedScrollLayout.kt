/*
 * Coordinates this outer vertical scroll with an inner RecyclerView whose id is swipe_target. The
 * outer view intercepts touches, and scrolls itself during nested pre-scroll, only while that
 * list's offset is 0. As a result the outer content moves first, and the list scrolls once the
 * outer view reaches its limit or the list has already moved.
 */
package com.tallerex.quabevo.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.tallerex.quabevo.R

/**
 * @Des: 滚动嵌套
 */
class NestedScrollLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val intercepted = super.onInterceptTouchEvent(ev)

        // 查找子 RecyclerView
        val swipeRefreshLayout = findViewById<RecyclerView>(R.id.swipe_target)
        // If no such RecyclerView is found, the flag defaults to true and this view never
        // intercepts.
        val isChildScrollingUp = swipeRefreshLayout?.let {
            // 如果 `computeVerticalScrollOffset()` > 0，表示内部 RecyclerView 已经滚动
            it.computeVerticalScrollOffset() > 0
        } ?: true // 如果找不到子 RecyclerView，默认不拦截事件

        // 仅当内部 RecyclerView 没有滚动时才拦截事件
        return intercepted && !isChildScrollingUp
    }

    override fun onNestedPreScroll(
        target: View, dx: Int, dy: Int, consumed: IntArray, type: Int
    ) {
        // This is the largest scrollY the view can reach: a child 3000 px tall in a 2000 px view
        // gives 1000.
        var scrollRange =  (getChildAt(0).height - height)
        target.findViewById<RecyclerView>(R.id.swipe_target)?.let {
            // Down scrolls (dy > 0) are taken while scrollY is below that range. Up scrolls are
            // taken only while the target cannot scroll up any further. Both cases need the list
            // at offset 0.
            if ((dy > 0 && scrollY < scrollRange && it.computeVerticalScrollOffset() <= 0) || (dy < 0 && scrollY > 0 && !target.canScrollVertically(-1) && it.computeVerticalScrollOffset() <= 0)) {
                scrollBy(0, dy)
                // Marking dy as consumed keeps the nested child from also scrolling by that
                // amount. When neither case applies, nothing is consumed and super is not called.
                consumed[1] = dy
            }
        }


    }
}
