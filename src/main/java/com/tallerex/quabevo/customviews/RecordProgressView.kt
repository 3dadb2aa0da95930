/*
 * Draws a circular record button: a translucent track ring, a gradient progress arc that grows
 * clockwise from the top, and a centred indicator that morphs between a large circle and a smaller
 * rounded square. onSizeChanged sizes arcRect and indicatorRect from the view's bounds and creates
 * linearGradient, so a real layout pass must come before a meaningful draw. Setting currentState
 * picks the draw routine and drives the shared valueAnimator, whose listener rewrites
 * indicatorRect and cornerRadius on every frame. currentProgress sets the arc's sweep, both
 * setters invalidate, and onDraw reads those shared fields.
 */
package com.tallerex.quabevo.customviews

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.toColorInt
import app.picker.ui.RecordMode
import com.blankj.utilcode.util.SizeUtils
import com.tallerex.quabevo.R
import kotlin.properties.Delegates

class RecordProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 定义属性
    var currentProgress: Float by Delegates.observable(0.0f) { _, _, _ ->
        invalidate()
    }
    /**
     * Fill for drawBackground; the currentState setter switches it between transparent and a
     * translucent white.
     */
    private var backgroundColor = Color.TRANSPARENT
    private var defaultRatio = 0.5f
    private var progressColor:Int = "#ff5a37".toColorInt()
    private var trackColor:Int =  "#80ffffff".toColorInt()
    private val gradientEnd = resources.getColor(R.color.gradient_end)
    private val gradientStart = resources.getColor(R.color.gradient_start)
    /**
     * Shared by the track ring and the arc; onSizeChanged insets arcRect by half of it so the
     * stroke stays inside the bounds.
     */
    private var strokeWidth: Float = SizeUtils.dp2px(8f).toFloat()
    /**
     * Indicator size as a fraction of the view: 0.8 in NORMAL, and minScale (3/7) once the
     * RECORDING animation ends.
     */
    private var maxScale = 0.8f
    private var minScale = 3f / 7f
    private var outerScale = 5f / 7f
    /**
     * Indicator corner radius in px; onSizeChanged and the animation listeners overwrite it, so
     * this starting value only holds until the first layout.
     */
    private var cornerRadius = SizeUtils.dp2px(5f).toFloat()
    /**
     * Shared by both transitions; each one cancels it and swaps its listener, so only one
     * animation writes indicatorRect at a time.
     */
    var valueAnimator = ValueAnimator()
    /**
     * Created on first access, which happens in onSizeChanged, so it keeps the width and height
     * from that moment even after later size changes; it runs diagonally from the top-left to the
     * bottom-right corner and is mirrored beyond that.
     */
    private val linearGradient by lazy {
        val colors = intArrayOf(gradientEnd, gradientStart)
        LinearGradient(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            colors,
            null,
            Shader.TileMode.MIRROR
        )
    }
    /**
     * One Paint is reused by every draw step; each step sets only some of the color, style and
     * shader, so the order of calls decides how a shape looks.
     */
    private val paint = Paint()

    // 状态切换时，用动画过渡中间圆角矩形的大小和圆角
    var currentState: RecordMode = RecordMode.NORMAL
        set(value) {
            // The when reads field, which still holds the old state because it is assigned only
            // afterwards; this is how the NORMAL branch detects a return from RECORDING.
            when (value) {
                RecordMode.NORMAL -> {
                    if (field == RecordMode.RECORDING) {
                        valueAnimator.cancel()
                        valueAnimator.removeAllUpdateListeners()
                        // Runs from 1 to 0, so (1 - value) grows from 0 to 1 and the indicator
                        // grows from minScale back to maxScale.
                        valueAnimator.setFloatValues(1.0f, 0.0f)
                        valueAnimator.duration = 300
                        valueAnimator.addUpdateListener {
                            // Example at width 140: small is 60 and the range is 112 - 60 = 52; at
                            // value 0.5 the indicator is 60 + 52 × 0.5 = 86 wide, with its left
                            // edge at (140 - 86) / 2 = 27.
                            val smallWidth = minScale * width
                            val largeWidth = maxScale * width - minScale * width
                            val progressWidth = smallWidth + largeWidth * (1 - (it.animatedValue as Float))

                            val smallHeight = minScale * height
                            val largeHeight = maxScale * height - minScale * height
                            val progressHeight = smallHeight + largeHeight * (1 - (it.animatedValue as Float))
                            indicatorRect = RectF(
                                (width - progressWidth) / 2f,
                                (height - progressHeight) / 2f,
                                (width + progressWidth) / 2f,
                                (height + progressHeight) / 2f
                            )
                            // At value 1 the radius is 5dp; at value 0 it is half of 0.8 × width,
                            // which rounds the full-size indicator back into a circle.
                            cornerRadius = maxScale * width / 2f + (-maxScale * width / 2f + SizeUtils.dp2px(5f)) * (it.animatedValue as Float)
                            invalidate()
                        }
                        valueAnimator.start()
                    }
                    // Set on every entry into NORMAL, including the cases where no animation runs.
                    backgroundColor = Color.TRANSPARENT
                }
                RecordMode.RECORDING -> {
                    backgroundColor = "#2CFFFFFF".toColorInt()
                    valueAnimator.cancel()
                    valueAnimator.removeAllUpdateListeners()
                    // Runs from 0 to 1, shrinking the indicator from maxScale to minScale of the
                    // view.
                    valueAnimator.setFloatValues(0.0f, 1.0f)
                    valueAnimator.duration = 300
                    valueAnimator.addUpdateListener {
                        val smallWidth = minScale * width
                        val largeWidth = maxScale * width - minScale * width
                        val progressWidth = smallWidth + largeWidth * (1 - (it.animatedValue as Float))

                        val smallHeight = minScale * height
                        val largeHeight = maxScale * height - minScale * height
                        val progressHeight = smallHeight + largeHeight * (1 - (it.animatedValue as Float))
                        indicatorRect = RectF(
                            (width - progressWidth) / 2f,
                            (height - progressHeight) / 2f,
                            (width + progressWidth) / 2f,
                            (height + progressHeight) / 2f
                        )
                        // Mirror of the NORMAL radius formula: half of the large width at value 0,
                        // and 5dp at value 1.
                        cornerRadius = SizeUtils.dp2px(5f) + (1 - (it.animatedValue as Float)) * (maxScale * width / 2 - SizeUtils.dp2px(5f))
                        invalidate()
                    }
                    valueAnimator.start()
                }
                else -> {

                }
            }
            field = value
            invalidate()
        }


    init {

        paint.isAntiAlias = true
        paint.isDither = true
    }

    // 绘制方法
    fun drawBackground(canvas: Canvas?) {
        // The shader is saved and restored so the flat background color is not replaced by the
        // gradient, while later draws that rely on the paint's shader still find it.
        val previousShader = paint.shader
        paint.setShader(null)
        paint.setColor(backgroundColor)
        paint.setStyle(Paint.Style.FILL)
        // The radius is half the width, so the disc fills a square view from edge to edge.
        canvas?.drawCircle(width / 2f, height / 2f, width / 2f, paint)
        paint.setShader(previousShader)
    }

    fun drawNormalState(canvas: Canvas?) {

        // 外层环
        paint.setColor(trackColor)
        paint.setShader(null)
        paint.setStyle(Paint.Style.STROKE)
        paint.setStrokeWidth(strokeWidth)
        // A radius of (width - strokeWidth) / 2 keeps the whole stroke inside the view.
        canvas?.drawCircle(width / 2f, height / 2f, (width - strokeWidth) / 2f, paint)

        // 进度环
        paint.setColor(progressColor)
        // With a shader set, the gradient supplies the colors and progressColor contributes only
        // its alpha.
        paint.setShader(linearGradient)
        paint.setStyle(Paint.Style.STROKE)
        paint.setStrokeWidth(strokeWidth)
        paint.setStrokeCap(Paint.Cap.ROUND)
        val sweepAngle = 360 * currentProgress
        // Starts at -90°, the top, and sweeps clockwise.
        canvas?.drawArc(arcRect, -90f, sweepAngle, false, paint)

        // 圆角矩形
        paint.setColor(progressColor)
        paint.setStyle(Paint.Style.FILL)
        // The arc's shader is still set, so the indicator is filled with the gradient as well.
        canvas?.drawRoundRect(indicatorRect, cornerRadius, cornerRadius, paint)
    }

    fun drawRecordingState(canvas: Canvas?) {
        // 底圆
        drawBackground(canvas)

        // 进度环
        paint.setColor(progressColor)
        // No shader is set here; the arc and indicator use whatever drawBackground restored, which
        // is linearGradient once onSizeChanged or drawNormalState has run.
        paint.setStyle(Paint.Style.STROKE)
        paint.setStrokeWidth(strokeWidth)
        paint.setStrokeCap(Paint.Cap.ROUND)
        val sweepAngle = 360 * currentProgress
        canvas?.drawArc(arcRect, -90f, sweepAngle, false, paint)

        // 圆角矩形
        paint.setColor(progressColor)
        paint.setStyle(Paint.Style.FILL)
        canvas?.drawRoundRect(indicatorRect, cornerRadius, cornerRadius, paint)
    }

    override fun onDraw(canvas: Canvas) {
        // Any mode other than NORMAL or RECORDING draws nothing.
        when (currentState) {
            RecordMode.NORMAL -> drawNormalState(canvas)
            RecordMode.RECORDING -> drawRecordingState(canvas)
            else -> {}
        }
    }


    /**
     * These stay zero-size until onSizeChanged fills them in.
     */
    private var arcRect = RectF()
    private var indicatorRect = RectF()
    private var outerRect = RectF()

    override fun onSizeChanged(newWidth: Int, newHeight: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight)
        // 计算出在尺寸改变时，各个图形的布局
        val halfStrokeWidth = strokeWidth / 2
        // The oval is inset by half the stroke on each side, so the arc's stroke centre lines up
        // with the track ring drawn at radius (width - strokeWidth) / 2.
        arcRect = RectF(
            0f + halfStrokeWidth,
            0f + halfStrokeWidth,
            newWidth - halfStrokeWidth,
            newHeight - halfStrokeWidth
        )

        // Resets the indicator to the NORMAL size, 0.8 of the view, whatever currentState is.
        indicatorRect = RectF(
            (width - width * maxScale) / 2f,
            (height - height * maxScale) / 2f,
            (width + width * maxScale) / 2f,
            (height + height * maxScale) / 2f
        )
        // At width 140 this is 0.2 × 140 × 100 = 2800 px, far more than half the rect;
        // drawRoundRect scales the radii down to fit, so the indicator draws as a circle, or an
        // ellipse if the view is not square.
        cornerRadius = (width - width * maxScale) * 100
        outerRect = RectF(
            (width - width * outerScale) / 2f,
            (height - height * outerScale) / 2f,
            (width + width * outerScale) / 2f,
            (height + height * outerScale) / 2f
        )
        // This first access creates linearGradient at the new size and puts it on the shared
        // paint.
        paint.shader = linearGradient
    }
}
