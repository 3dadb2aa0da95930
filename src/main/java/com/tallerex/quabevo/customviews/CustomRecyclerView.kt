/*
 * A RecyclerView whose two-argument smoothScrollBy always animates over 300 ms along a steep
 * ease-out curve.
 */
package com.tallerex.quabevo.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Interpolator
import androidx.recyclerview.widget.RecyclerView

class CustomRecyclerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attributeSet, defStyleAttr) {

    val POW: Double = 14.0


    // 缓出曲线: 1 - |v - 1|^POW
    private fun easeOut(v: Float): Float {
        // For example, at v = 0.5 this gives 1 - 0.5^14 ≈ 0.99994, so almost the whole distance is
        // covered in the first half of the animation.
        return (1 - Math.pow(Math.abs(v - 1).toDouble(), POW)).toFloat()
    }

    val interpolator = Interpolator { v -> easeOut(v) }

    override fun smoothScrollBy(dx: Int, dy: Int) {
        super.smoothScrollBy(dx, dy, interpolator, 300)
    }
}
