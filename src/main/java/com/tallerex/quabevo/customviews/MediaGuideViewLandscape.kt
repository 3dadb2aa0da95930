/*
 * Landscape variant of the media guide: it inflates the landscape layout straight into this view
 * and fixes the frame that holds the video to 16:9, where 16 / 9f is about 1.78.
 */
package com.tallerex.quabevo.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import app.dialog.findGuideView
import app.ui.binding.ViewMediaGuideLandscapeBinding
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.tallerex.quabevo.R

class MediaGuideViewLandscape @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MediaGuideView(context, attrs, defStyleAttr) {
    init {
        // This runs after the base init, so the layout inflated there is already present.
        findGuideView<AspectRatioFrameLayout>(R.id.aspect_ratio).apply {
            setAspectRatio(16 / 9f)
        }
    }

    override fun getBindingView(): ViewBinding {
       return ViewMediaGuideLandscapeBinding.inflate(LayoutInflater.from(context), this, true)
    }


}
