/*
 * Makes a RecyclerView smooth scroll that moves at a fixed speed per density and stops with the
 * target item's start edge at the list's start.
 */
package com.tallerex.quabevo.customviews

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class PhotoSmoothScroller: LinearSmoothScroller {


	constructor(context: Context?): super(context)

	override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
		// At 480 dpi this gives 150 / 480 = 0.3125 ms per pixel.
		return 150f / displayMetrics.densityDpi
	}

	override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
		// The snap preference is ignored, so the item's start always lines up with the box start.
		return boxStart - viewStart
	}


}
