/*
 * Portrait variant: it inflates the portrait binding into this view and locks both the result area
 * and the content wrapper to a 9:16 ratio.
 */
package com.tallerex.quabevo.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import app.ui.binding.GhostMediaGuideBinding
import app.dialog.findView
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.tallerex.quabevo.R

class GhostMediaGuideViewPortrait @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : GhostMediaGuideView(context, attrs, defStyle) {

    init {
        // By this point the base constructor has inflated the layout, so both frames exist before
        // their ratios are set.
        findView<AspectRatioFrameLayout>(R.id.arfl_result_size).setAspectRatio(9f / 16f)
        findView<AspectRatioFrameLayout>(R.id.arfl_wrap_content).setAspectRatio(
            9f / 16f)
    }

    override fun getBindingView(): ViewBinding {
        return GhostMediaGuideBinding.inflate(LayoutInflater.from(context), this)
    }
}
