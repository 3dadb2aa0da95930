/*
 * Draws a round download indicator: a base circle, a white ring and a gradient-filled inner disc,
 * plus, while downloading, a gradient arc over the ring that grows clockwise from the top. It
 * implements PlayerUi, so callers drive it through setUIMode and setProgress. Both write to
 * properties whose setters invalidate the view, and onDraw picks the idle, progress or complete
 * drawing from currentState. All layers share one Paint, so each draw method sets colour, shader
 * and style again before each shape.
 */
package com.tallerex.quabevo.customviews

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import app.picker.ui.PlayerUi
import app.picker.ui.ProgressState
import com.blankj.utilcode.util.SizeUtils
import com.tallerex.quabevo.R

class DownloadProgressView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyle: Int = 0
) : View(context, attr, defStyle), PlayerUi {

    private var strokeWidth = SizeUtils.dp2px(4.0f).toFloat()
    private val startColor = resources.getColor(R.color.gradient_start)
    private val endColor = resources.getColor(R.color.gradient_end)
    private var paint = Paint()
    /**
     * About 5/7: the inner disc's radius is this share of half the width, so a view 140 px wide
     * gets a disc of radius 50.
     */
    private var gradientScale = 0.71428573f
    private var innerRectScale = 3 / 7f
    private var outerRectScale = 5 / 7f
    private var borderWidth = SizeUtils.dp2px(5.0f).toFloat()
    private var arcRect = RectF()
    private var innerRect = RectF()
    private var outerRect = RectF()
    private var innerRatio = 0.5f
    /**
     * Colour of the base circle; 0 is fully transparent, and each state change puts it back to 0.
     */
    private var fillColor = 0
    var currentState: ProgressState = ProgressState.IDLE
        set(value) {
            when (value) {
                ProgressState.IDLE -> {
                    currentProgress = 0
                    fillColor = 0
                }
                ProgressState.PROGRESS -> {
                    currentProgress = 0
                    fillColor = 0
                }
                ProgressState.COMPLETE -> {
                    currentProgress = 0
                    fillColor = 0
                }
                else -> {}
            }
            field = value
            invalidate()
        }
    var currentProgress = 0
        set(value) {
            field = value
            invalidate()
        }


    private val completeInnerBitmap: Bitmap
        get() = completeBitmapLazy.value
    private val completeBitmapLazy = lazy {
        BitmapFactory.decodeResource(context.resources, R.drawable.exo_icon_pause)
    }

    private val linearGradient get() = gradientLazy.value

    /**
     * Built once, on first use, from the width at that moment, running top to bottom over one
     * width with MIRROR tiling; onSizeChanged reads it first, so the width is already set, and
     * later resizes keep this first gradient.
     */
    private val gradientLazy: Lazy<LinearGradient> = lazy {
        val colors = intArrayOf(startColor, endColor)
        LinearGradient(
            0.0f,
            0.0f,
            0.0f,
            width.toFloat(),
            colors,
            null as FloatArray?,
            Shader.TileMode.MIRROR
        )
    }

    override fun getUIMode(): ProgressState = currentState

    init {
        paint.isAntiAlias = true
        paint.isDither = true
    }


    fun drawBase(canvas: Canvas?) {
        paint.color = fillColor
        paint.style = Paint.Style.FILL
        canvas?.drawCircle(
            this.width / 2.0f,
            this.height / 2.0f,
            this.width / 2.0f,
            paint
        )
    }

    /**
     * The complete state draws the same picture as idle.
     */
    fun drawComplete(canvas: Canvas?) {
        drawIdle(canvas)
    }

    fun drawIdle(canvas: Canvas?) {
        drawBase(canvas)
        paint.color = Color.WHITE
        paint.shader = null
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        // The radius is reduced by half the stroke width so the centred stroke stays inside the
        // view.
        canvas?.drawCircle(
            this.width / 2.0f,
            this.height / 2.0f,
            (this.width.toFloat() - strokeWidth) / 2.0f,
            paint
        )
        paint.setShader(linearGradient)
        paint.style = Paint.Style.FILL
        canvas?.drawCircle(
            this.width / 2.0f,
            this.height / 2.0f,
            (this.width.toFloat() * gradientScale / 2.0f),
            paint
        )
    }

    fun drawProgress(canvas: Canvas?) {
        drawBase(canvas)
        paint.color = Color.WHITE
        paint.shader = null
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        canvas?.drawCircle(
            this.width / 2.0f,
            this.height / 2.0f,
            (this.width - strokeWidth) / 2.0f,
            paint
        )
        paint.color = Color.RED
        paint.shader = linearGradient
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        paint.strokeCap = Paint.Cap.ROUND
        // Progress is a percentage turned into degrees: 25 gives 90 degrees, and drawArc starts at
        // -90, which is 12 o'clock, sweeping clockwise.
        val angle: Float = currentProgress.toFloat() / 100.0f * 360
        canvas?.drawArc(arcRect, -90.0f, angle, false, paint)
        paint.setShader(linearGradient)
        paint.style = Paint.Style.FILL
        canvas?.drawCircle(
            this.width / 2.0f,
            this.height / 2.0f,
            (this.width.toFloat() * gradientScale / 2.0f),
            paint
        )
    }


    override fun onDraw(canvas: Canvas) {

        when (currentState) {
            ProgressState.IDLE -> drawIdle(canvas)
            ProgressState.PROGRESS -> drawProgress(canvas)
            ProgressState.COMPLETE -> drawComplete(canvas)
            else -> {}
        }

    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Inset by half the stroke on each side, so the arc lies on the same circle as the white
        // ring and is not clipped.
        this.arcRect = RectF(
            0.0f + strokeWidth / 2.0f,
            0.0f + strokeWidth / 2.0f,
            w.toFloat() - strokeWidth / 2.0f,
            h.toFloat() - strokeWidth / 2.0f
        )


        this.innerRect = RectF(
            (this.width.toFloat() - this.width.toFloat() * innerRectScale) / 2.0f,
            (this.height.toFloat() - this.height.toFloat() * this.innerRectScale) / 2.0f,
            (this.width.toFloat() + this.width.toFloat() * this.innerRectScale) / 2.0f,
            (this.height.toFloat() + this.height.toFloat() * this.innerRectScale) / 2.0f
        )
        this.outerRect = RectF(
            (this.width.toFloat() - this.width.toFloat() * this.outerRectScale) / 2.0f,
            (this.height.toFloat() - this.height.toFloat() * this.outerRectScale) / 2.0f,
            (this.width.toFloat() + this.width.toFloat() * this.outerRectScale) / 2.0f,
            (this.height.toFloat() + this.height.toFloat() * this.outerRectScale) / 2.0f
        )

        // Reading linearGradient here makes the lazy gradient get created now that the width is
        // known.
        paint.setShader(linearGradient)
    }

    override fun setProgress(value: Float) {
        // Takes a 0 to 1 fraction and stores a whole percentage; 0.257 becomes 25, since toInt
        // truncates.
        currentProgress = (value * 100).toInt()
    }

    override fun setUIMode(mode: ProgressState) {
        this.currentState = mode
    }

}
