package com.tallerex.quabevo.customviews

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * A staggered grid that does not crash when its adapter's data changes between a notify call and
 * the next layout pass: RecyclerView then throws IndexOutOfBoundsException ("Inconsistency
 * detected") from the layout, which is caught here and the pass skipped; the next pass lays the
 * new data out. Items keep their columns (no gap handling moves them when scrolling back up).
 */
class FixedStaggerLayoutManager(spanCount: Int, orientation: Int) :
    StaggeredGridLayoutManager(spanCount, orientation) {

    init {
        gapStrategy = GAP_HANDLING_NONE
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        return try {
            super.scrollVerticallyBy(dy, recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
            0
        }
    }
}
