/*
 * Draws a circular video-record button: a translucent white track ring, a gradient progress arc
 * running clockwise from the top, and a centred gradient indicator that animates between a
 * 0.8-size circle and a quarter-size rounded square. In RECORDING, a round white disc sits behind
 * the shrunken indicator. onSizeChanged lays out arcRect, indicatorRect and stopRect and creates
 * linearGradient. The observer on currentState drives the shared valueAnimator, whose listener
 * rewrites indicatorRect and cornerRadius on every frame, while currentProgress sets the sweep.
 * onDraw picks a routine by currentState, and each routine sets up the one shared paint step by
 * step.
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

class RecordVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 定义属性
    var currentProgress: Float by Delegates.observable(0.0f) { _, _, _ ->
        invalidate()
    }
    private var backgroundColor = Color.TRANSPARENT
    private var defaultRatio = 0.5f
    private var progressColor = "#ff5a37".toColorInt()
    private val gradientStart = resources.getColor(R.color.gradient_start)
    private val gradientEnd = resources.getColor(R.color.gradient_end)
    /**
     * Shared by the track ring and the arc; onSizeChanged insets arcRect by half of it.
     */
    private var strokeWidth: Float = SizeUtils.dp2px(4f).toFloat()
    /**
     * The indicator is 0.8 of the view in NORMAL and 1/4 when the RECORDING animation ends;
     * stopRect always keeps the 0.8 size.
     */
    private var maxScale = 0.8f
    private var minScale = 1f / 4f
    private var outerScale = 0.8f
    /**
     * Overwritten by onSizeChanged and the animation listeners before it matters for drawing.
     */
    private var cornerRadius = SizeUtils.dp2px(4f).toFloat()
    /**
     * Each transition cancels it and replaces its listener, so a new state change takes over from
     * any animation still running.
     */
    var valueAnimator = ValueAnimator()
    /**
     * Created on first access in onSizeChanged and kept after later size changes. Its end point is
     * (0, width), so it runs straight down over a length equal to the width and is mirrored past
     * that.
     */
    private val linearGradient by lazy {
        val colors = intArrayOf(gradientStart, gradientEnd)
        LinearGradient(
            0f,
            0f,
            0f,
            width.toFloat(),
            colors,
            null,
            Shader.TileMode.MIRROR
        )
    }
    /**
     * A single Paint for every shape; shader, color and style carry over between steps unless a
     * step resets them.
     */
    private val paint = Paint()

    // 状态切换时，用动画过渡中间圆角矩形的大小和圆角
    var currentState: RecordMode by Delegates.observable(RecordMode.NORMAL) { _, old, new ->
        when (new) {
            // The observer runs after the new state is stored and receives both old and new, so
            // old tells it whether this is a return from RECORDING.
            RecordMode.NORMAL -> {
                if (old == RecordMode.RECORDING) {
                    valueAnimator.cancel()
                    valueAnimator.removeAllUpdateListeners()
                    // Runs from 1 to 0, so (1 - value) rises and the indicator grows from minScale
                    // back to maxScale.
                    valueAnimator.setFloatValues(1.0f, 0.0f)
                    valueAnimator.duration = 300
                    valueAnimator.addUpdateListener {
                        // Example at width 160: small is 40, large is 128 and the range is 88; at
                        // value 0.25 the width is 40 + 88 × 0.75 = 106, with its left edge at (160
                        // - 106) / 2 = 27.
                        val smallWidth = minScale * width
                        val largeWidth = maxScale * width - minScale * width
                        val progressWidth =
                            smallWidth + largeWidth * (1 - (it.animatedValue as Float))

                        val smallHeight = minScale * height
                        val largeHeight = maxScale * height - minScale * height
                        val progressHeight =
                            smallHeight + largeHeight * (1 - (it.animatedValue as Float))
                        indicatorRect = RectF(
                            (width - progressWidth) / 2f,
                            (height - progressHeight) / 2f,
                            (width + progressWidth) / 2f,
                            (height + progressHeight) / 2f
                        )
                        // 4dp at value 1, rising to half of 0.8 × width at value 0, which makes
                        // the full-size indicator a circle again.
                        cornerRadius =
                            maxScale * width / 2f + (-maxScale * width / 2f + SizeUtils.dp2px(4f)) * (it.animatedValue as Float)
                        invalidate()
                    }
                    valueAnimator.start()
                }
                // Applied on every entry into NORMAL, whether or not an animation starts.
                backgroundColor = Color.TRANSPARENT
            }
            RecordMode.RECORDING -> {
                backgroundColor = "#2CFFFFFF".toColorInt()
                valueAnimator.cancel()
                valueAnimator.removeAllUpdateListeners()
                // Runs from 0 to 1, shrinking the indicator from 0.8 to 1/4 of the view.
                valueAnimator.setFloatValues(0.0f, 1.0f)
                valueAnimator.duration = 300
                valueAnimator.addUpdateListener {
                    val smallWidth = minScale * width
                    val largeWidth = maxScale * width - minScale * width
                    val progressWidth =
                        smallWidth + largeWidth * (1 - (it.animatedValue as Float))

                    val smallHeight = minScale * height
                    val largeHeight = maxScale * height - minScale * height
                    val progressHeight =
                        smallHeight + largeHeight * (1 - (it.animatedValue as Float))
                    indicatorRect = RectF(
                        (width - progressWidth) / 2f,
                        (height - progressHeight) / 2f,
                        (width + progressWidth) / 2f,
                        (height + progressHeight) / 2f
                    )
                    // Half of the large width at value 0, easing down to 4dp at value 1.
                    cornerRadius = SizeUtils.dp2px(4f) + (1 - (it.animatedValue as Float)) * (maxScale * width / 2 - SizeUtils.dp2px(4f))
                    invalidate()
                }
                valueAnimator.start()
            }
            else -> {

            }
        }
        // Redraws even when no animation starts, so the routine for the new state takes effect at
        // once.
        invalidate()
    }

    init {

        paint.isAntiAlias = true
        paint.isDither = true
    }

    // 绘制方法
    fun drawBackground(canvas: Canvas?) {
        // Leaves the shader as it is; with linearGradient on paint, the fill takes the gradient's
        // colors at backgroundColor's alpha.
        paint.setColor(backgroundColor)
        paint.setStyle(Paint.Style.FILL)
        canvas?.drawCircle(width / 2f, height / 2f, width / 2f, paint)
    }

    fun drawNormalState(canvas: Canvas?) {
        // 底圆
        drawBackground(canvas)

        // 外层环
        paint.setColor("#B3FFFFFF".toColorInt())
        // The shader is cleared so the ring uses the flat translucent white.
        paint.setShader(null)
        paint.setStyle(Paint.Style.STROKE)
        paint.setStrokeWidth(strokeWidth)
        canvas?.drawCircle(width / 2f, height / 2f, (width - strokeWidth) / 2f, paint)

        // 进度环
        paint.setColor(progressColor)
        // With the gradient set, progressColor only contributes its alpha.
        paint.setShader(linearGradient)
        paint.setStyle(Paint.Style.STROKE)
        paint.setStrokeWidth(strokeWidth)
        paint.setStrokeCap(Paint.Cap.ROUND)
        val sweepAngle = 360 * currentProgress
        // Starts at -90°, the top, and sweeps clockwise; a sweep of 360° or more draws the full
        // ring.
        canvas?.drawArc(arcRect, -90f, sweepAngle, false, paint)

        // 圆角矩形
        paint.setColor(progressColor)
        paint.setStyle(Paint.Style.FILL)
        // The shader is still linearGradient, so the indicator is filled with the gradient.
        canvas?.drawRoundRect(indicatorRect, cornerRadius, cornerRadius, paint)


    }

    fun drawRecordingState(canvas: Canvas?) {
        // The same translucent track ring as in NORMAL.
        paint.setColor("#B3FFFFFF".toColorInt())
        paint.setShader(null)
        paint.setStyle(Paint.Style.STROKE)
        paint.setStrokeWidth(strokeWidth)
        canvas?.drawCircle(width / 2f, height / 2f, (width - strokeWidth) / 2f, paint)

        // 进度环
        paint.setShader(linearGradient)
        paint.setColor(progressColor)
        paint.setStyle(Paint.Style.STROKE)
        paint.setStrokeWidth(strokeWidth)
        paint.setStrokeCap(Paint.Cap.ROUND)
        val sweepAngle = 360 * currentProgress
        canvas?.drawArc(arcRect, -90f, sweepAngle, false, paint)

        // 圆角矩形
        paint.setColor(Color.WHITE)
        // The shader is cleared so the stop disc is solid white; radii of half its width and
        // height make it a circle on a square view.
        paint.setShader(null)
        paint.setStyle(Paint.Style.FILL)
        canvas?.drawRoundRect(stopRect, stopRect.width() / 2, stopRect.height() / 2, paint)

        // 圆角矩形
        paint.setShader(linearGradient)
        // The gradient is restored and the indicator is drawn after the disc, so the shrinking
        // square sits on top of it.
        paint.setColor(progressColor)
        paint.setStyle(Paint.Style.FILL)
        canvas?.drawRoundRect(indicatorRect, cornerRadius, cornerRadius, paint)
    }

    override fun onDraw(canvas: Canvas) {
        when (currentState) {
            // Any mode other than NORMAL or RECORDING draws nothing.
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
    private var stopRect = RectF()
    private var outerRect = RectF()

    override fun onSizeChanged(newWidth: Int, newHeight: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight)
        // 计算出在尺寸改变时，各个图形的布局
        val halfStrokeWidth = strokeWidth / 2

        // The half-stroke inset puts the arc's stroke centre on the same radius as the track ring.
        arcRect = RectF(
            0f + halfStrokeWidth,
            0f + halfStrokeWidth,
            newWidth - halfStrokeWidth,
            newHeight - halfStrokeWidth
        )

        indicatorRect = RectF(
            (width - width * maxScale) / 2f,
            (height - height * maxScale) / 2f,
            (width + width * maxScale) / 2f,
            (height + height * maxScale) / 2f
        )
        // The same box as the full-size indicator; no animation changes it, so the white disc
        // stays at 0.8 of the view.
        stopRect = RectF(
            (width - width * maxScale) / 2f,
            (height - height * maxScale) / 2f,
            (width + width * maxScale) / 2f,
            (height + height * maxScale) / 2f
        )

        // At width 160 this is 0.2 × 160 × 100 = 3200 px; drawRoundRect scales oversized radii
        // down, so the indicator starts as a circle.
        cornerRadius = (width - width * maxScale) * 100

        outerRect = RectF(
            (width - width * outerScale) / 2f,
            (height - height * outerScale) / 2f,
            (width + width * outerScale) / 2f,
            (height + height * outerScale) / 2f
        )

        // This first access creates linearGradient at the new size and installs it on the shared
        // paint.
        paint.shader = linearGradient
    }
}
