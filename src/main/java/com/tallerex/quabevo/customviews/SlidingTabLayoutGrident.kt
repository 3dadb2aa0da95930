package com.tallerex.quabevo.customviews

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.flyco.tablayout.SlidingTabLayout
import com.tallerex.quabevo.R

/**
 * A [SlidingTabLayout] whose selected tab title is painted with the app's gradient
 * (gradient_start to gradient_end, left to right); the other titles stay plain.
 */
class SlidingTabLayoutGrident @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : SlidingTabLayout(context, attrs) {

    override fun setCurrentTab(currentTab: Int) {
        super.setCurrentTab(currentTab)
        val start = ContextCompat.getColor(context, R.color.gradient_start)
        val end = ContextCompat.getColor(context, R.color.gradient_end)
        for (i in 0 until childCount) {
            val tab = getChildAt(i) as? TextView ?: continue
            tab.paint.shader = if (i == currentTab) {
                val textWidth = tab.paint.measureText(tab.text.toString())
                LinearGradient(0f, 0f, textWidth, 0f, start, end, Shader.TileMode.CLAMP)
            } else {
                null
            }
            tab.invalidate()
        }
    }
}
