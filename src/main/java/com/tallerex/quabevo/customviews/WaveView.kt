package com.tallerex.quabevo.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.abs
import kotlin.math.sin

/**
 * The music strip under the trim window: evenly spaced vertical bars whose heights follow a fixed
 * wave pattern, drawn across the whole width the owner gives it (MusicEditView sizes it to the
 * song's length). It shows no real samples of the song.
 */
class WaveView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val barWidth = 2f * density
    private val barGap = 2f * density

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x99FFFFFF.toInt()
        strokeCap = Paint.Cap.ROUND
        strokeWidth = barWidth
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerY = height / 2f
        var x = barWidth / 2f
        var i = 0
        while (x < width) {
            // Two sines of different periods give an uneven but repeating outline, 20% to 100% of
            // the height.
            val level = 0.2f + 0.8f * abs(sin(i * 0.45f) * 0.6f + sin(i * 0.13f) * 0.4f)
            val half = centerY * level
            canvas.drawLine(x, centerY - half, x, centerY + half, paint)
            x += barWidth + barGap
            i++
        }
    }
}
