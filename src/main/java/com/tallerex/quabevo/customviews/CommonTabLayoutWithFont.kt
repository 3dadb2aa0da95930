package com.tallerex.quabevo.customviews

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView
import com.flyco.tablayout.CommonTabLayout

/**
 * A [CommonTabLayout] whose titles use the medium sans-serif font: bold for the selected tab,
 * regular for the others.
 */
class CommonTabLayoutWithFont @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : CommonTabLayout(context, attrs) {

    override fun setCurrentTab(currentTab: Int) {
        super.setCurrentTab(currentTab)
        for (i in 0 until childCount) {
            val tab = getChildAt(i) as? TextView ?: continue
            val style = if (i == currentTab) Typeface.BOLD else Typeface.NORMAL
            tab.typeface = Typeface.create(FONT_FAMILY, style)
        }
    }

    private companion object {
        const val FONT_FAMILY = "sans-serif-medium"
    }
}
