/*
 * Returns the adapter position of the view the SnapHelper would snap to, or NO_POSITION when there
 * is no layout manager or no such view.
 */
package app.picker.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

fun SnapHelper.getSnapPosition(recyclerView: RecyclerView): Int {
    val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
    val snapView: View? = findSnapView(layoutManager)
    return if (snapView == null) RecyclerView.NO_POSITION else layoutManager.getPosition(snapView)
}
