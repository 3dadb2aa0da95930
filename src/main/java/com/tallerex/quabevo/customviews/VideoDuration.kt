package com.tallerex.quabevo.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The fixed trim window over the music strip: a rounded frame the length of the video, and a
 * play-position line inside it. [setCurrentPos] takes the position as a fraction of the window,
 * 0 to 1; while not playing ([setPlaying] false, e.g. during a drag) the line is hidden.
 */
class VideoDuration @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val frameWidth = 2f * density
    private var playing = true
    private var currentPos = 0f

    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = frameWidth
        color = Color.WHITE
    }
    private val positionPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = frameWidth
        color = Color.WHITE
    }

    fun setPlaying(playing: Boolean) {
        this.playing = playing
        invalidate()
    }

    fun setCurrentPos(position: Float) {
        currentPos = if (position.isNaN()) 0f else position.coerceIn(0f, 1f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = frameWidth / 2f
        val radius = 4f * density
        canvas.drawRoundRect(inset, inset, width - inset, height - inset, radius, radius, framePaint)
        if (playing) {
            val x = inset + (width - frameWidth) * currentPos
            canvas.drawLine(x, 0f, x, height.toFloat(), positionPaint)
        }
    }
}
