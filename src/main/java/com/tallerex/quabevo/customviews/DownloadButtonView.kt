/*
 * Draws a rounded button that shows download progress as a gradient bar over a gradient
 * background. onSizeChanged builds the rounded rectangle and the background shader, setProgress
 * stores a fraction and invalidates, and onDraw picks what to draw from the current ProgressState
 * mode. Nothing is drawn before the first size change, because the rectangle is null until then.
 */
package com.tallerex.quabevo.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.os.Build
import android.util.AttributeSet
import android.view.View
import app.picker.ui.ProgressState
import com.tallerex.quabevo.R

class DownloadButtonView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet, defOtyleAttr: Int = 0
) :
    View(context, attributeSet, defOtyleAttr) {

    /**
     * Fraction of the width to fill; drawProgress multiplies it by the view width, so 0 to 1 runs
     * from empty to full.
     */
    private var mProgress = 0f
    private var mStartColor =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) context.getColor(R.color.gradient_start) else context.resources.getColor(
            R.color.gradient_start
        )
    private var mEndColor =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) context.getColor(R.color.gradient_end) else context.resources.getColor(
            R.color.gradient_end
        )
    private var mBackgroundPaint = Paint()
    private var mProgressPaint = Paint()
    private var mBorderPaint = Paint()
    private var mMode = ProgressState.IDLE
    private var mCornerRadius = 0f
    private var mWidth = 0
    private  var mHeight = 0
    private var mRectF: RectF? = null


    init {

        mBackgroundPaint?.apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.FILL
            strokeWidth = resources.getDimension(R.dimen.try_button_height)

        }


        mProgressPaint?.apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.FILL
            strokeWidth = resources.getDimension(R.dimen.try_button_height)
        }

        mCornerRadius = resources.getDimension(R.dimen.connerRadius)
        mBorderPaint.apply {
            color = resources.getColor(R.color.tab_color_gradient)
            isAntiAlias = true
            isDither = true
            style = Paint.Style.FILL
        }

        setWillNotDraw(false)
        // A software layer gives the SRC_IN transfer mode in drawProgress real destination pixels,
        // so the bar is only painted where the rounded background already is and keeps its rounded
        // corners.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    fun getMode(): ProgressState = mMode


    /**
     * Progress is cleared according to the mode held before the switch, then the new mode is
     * stored; a redraw is requested only on the path through setProgress.
     */
    fun setMode(mode: ProgressState) {
        when (mMode) {
            ProgressState.IDLE -> mProgress = 0f
            ProgressState.PROGRESS -> {
                setProgress(0f)
            }

            ProgressState.COMPLETE -> {
                mProgress = 0f
            }

            else -> {}
        }

        mMode = mode
    }

    fun drawBackground(canvas: Canvas?) {
        // Skips drawing while mRectF is null, that is, before onSizeChanged has run.
        mRectF?.let { rect ->
            canvas?.drawRoundRect(
                rect,
                mCornerRadius,
                mCornerRadius,
                mBackgroundPaint
            )
        }
    }


    fun drawProgress(canvas: Canvas?) {

        canvas?.save()
        canvas?.drawColor(Color.TRANSPARENT)
        drawBackground(canvas)
        val paint = Paint().apply {
            // The gradient ends at the bar's right edge, so the whole start-to-end colour run is
            // squeezed into the filled part: with width 300 and progress 0.4 it spans x 0 to 120.
            shader = LinearGradient(
                0f,
                0f,
                width * mProgress,
                0f,
                mStartColor,
                mEndColor,
                Shader.TileMode.REPEAT,
            )

            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        }

        val progressRect = RectF(0f, 0f, width * mProgress, height.toFloat())
        canvas?.drawRect(progressRect, paint)


        canvas?.restore()
    }

    fun setProgress(value: Float) {
        mProgress = value
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // IDLE and COMPLETE draw only the background; PROGRESS draws the background and then the
        // bar, which draws the background once more before masking onto it.
        when (mMode) {
            ProgressState.IDLE -> {
                drawBackground(canvas)
            }

            ProgressState.PROGRESS -> {
                drawBackground(canvas)
                drawProgress(canvas)
            }

            ProgressState.COMPLETE -> {
                drawBackground(canvas)
                drawBackground(canvas)

            }
            else -> {}
        }



    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mRectF = RectF(0f, 0f, w.toFloat(), h.toFloat())
        mWidth = w
        mHeight = h

        // The background gradient spans the full width, left to right, and is rebuilt on every
        // size change.
        mBackgroundPaint.shader = LinearGradient(
            0f,
            0f,
            w.toFloat(),
            0f,
            mStartColor,
            mEndColor,
            Shader.TileMode.REPEAT
        )
    }


}
