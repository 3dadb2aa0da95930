/*
 * Portrait variant of the media guide: it inflates the portrait layout straight into this view and
 * fixes the frame around the video to 9:16, where 9 / 16f is 0.5625.
 */
package com.tallerex.quabevo.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import app.dialog.findGuideView
import app.ui.binding.ViewMediaGuideBinding
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.tallerex.quabevo.R

class MediaGuideViewPortrait @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MediaGuideView(context, attrs, defStyleAttr) {
    init {
        // The base init has already inflated the layout through getBindingView, so this lookup
        // finds the frame.
        findGuideView<AspectRatioFrameLayout>(R.id.aspect_ratio).apply {
            setAspectRatio(9 / 16f)
        }
    }

    override fun getBindingView(): ViewBinding {
       return ViewMediaGuideBinding.inflate(LayoutInflater.from(context), this, true)
    }


}
