/*
 * Landscape variant: it inflates the landscape binding into this view and fixes both the result
 * area and the content wrapper to 16:9.
 */
package com.tallerex.quabevo.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import app.ui.binding.ViewGhostMediaLandscapeBinding
import app.dialog.findView
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.tallerex.quabevo.R

class GhostMediaGuideViewLandscape @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : GhostMediaGuideView(context, attrs, defStyle) {

    init {
        // This runs after the base constructor's setupViews has inflated the layout, so both
        // frames can be found here.
        findView<AspectRatioFrameLayout>(R.id.arfl_result_size).setAspectRatio(16f / 9f)
        findView<AspectRatioFrameLayout>(R.id.arfl_wrap_content).setAspectRatio(
            16f / 9f)
    }

    override fun getBindingView(): ViewBinding {
        return ViewGhostMediaLandscapeBinding.inflateInto(LayoutInflater.from(context), this)
    }
}
