/*
 * Draws one vertical bar per ActionModel, placed at its timeFraction across the padded width. A
 * tap near a bar selects it, and dragging moves it. During a drag, the selected model's
 * timeFraction is changed in place, so the caller's list objects see the new positions. The bounds
 * keep it between the previous and next entries of the list. selectWordChange hears about
 * selection changes, and progressChange receives the selected fraction after every touch event.
 */
package com.tallerex.quabevo.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.blankj.utilcode.util.SizeUtils
import com.tallerex.quabevo.R
import com.tallerex.quabevo.models.ActionModel

class ActionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    /**
     * While an action is selected, this is invoked after every touch event with that action's
     * timeFraction.
     */
    var progressChange: ((Float) -> Unit)? = null

    var selectWordChange: ((ActionModel?) -> Unit)? = null

    /**
     * The setter already notifies selectWordChange. Because onTouchEvent invokes it again after
     * ACTION_DOWN, listeners receive each tap's selection twice.
     */
    var selectWord: ActionModel? = null
        set(value) {
            field = value
            selectWordChange?.invoke(field)
            invalidate()
        }

    var actionWords: List<ActionModel>? = null
        set(value) {
            field = value
            invalidate()
        }

    val contentWidth: Int
        get() = width - paddingStart - paddingEnd

    val indicatorSize = SizeUtils.dp2px(19F)
    /**
     * Starts at 70dp and is replaced by the view height in onSizeChanged. That value sets how tall
     * each drawn bar is.
     */
    var lineHeight = SizeUtils.dp2px(70F)
    val lineWidth = SizeUtils.dp2px(4F)

    val indicatorLineGap = SizeUtils.dp2px(5F)

    val paint = Paint().apply {
        isAntiAlias = true
        isDither = true
    }

    private val indicatorSelectedBitmap =
        ContextCompat.getDrawable(context, R.mipmap.action_indicator_selected)!!.toBitmap(
            indicatorSize, indicatorSize
        )

    private val indicatorNormalBitmap =
        ContextCompat.getDrawable(context, R.mipmap.action_indicator_normal)!!.toBitmap(
            indicatorSize, indicatorSize
        )

    private val lineSelectedBitmap = ContextCompat.getDrawable(context, R.mipmap.action_line_selected)!!.toBitmap(
        lineWidth, lineHeight
    )

    private val lineNormalBitmap = ContextCompat.getDrawable(context, R.mipmap.action_line_normal)!!
        .toBitmap(lineWidth, lineHeight)

    /**
     * Returns the first action whose hit zone contains x. The zone is centred at paddingStart +
     * timeFraction * contentWidth and extends half an indicator plus 5dp to each side. At 3x
     * density (indicator 57px, 5dp = 15px), contentWidth 1000, paddingStart 0 and fraction 0.3,
     * the zone runs from 256.5 to 343.5. A null x matches nothing.
     */
    private fun findActionAt(x: Int?): ActionModel? {
        return actionWords?.firstOrNull {
            x != null && x.toFloat() in it.timeFraction * contentWidth - indicatorSize / 2f + paddingStart - SizeUtils.dp2px(5F)..it.timeFraction * contentWidth + indicatorSize / 2f + paddingStart + SizeUtils.dp2px(
                5F
            )
        }
    }

    /**
     * Shifts the origin to the padded track and then centres a lineWidth-wide rounded bar on the
     * action's position. The selected action gets a different colour from the white used for the
     * others. save and restore stop the two translations from building up across actions.
     */
    private fun drawAction(canvas: Canvas?, action: ActionModel) {
        if (canvas == null) return
        canvas.save()
        canvas.translate(paddingStart.toFloat(), 0f)
        canvas.translate(action.timeFraction * contentWidth - lineWidth / 2f, 0f)
        if (selectWord == action) {
            paint.color = Color.parseColor("#FA617B")
            canvas.drawRoundRect(
                0F,
                0F,
                lineWidth.toFloat(),
                lineHeight.toFloat(),
                lineWidth.toFloat(),
                lineWidth.toFloat(),
                paint
            )
        } else {
            paint.color = Color.parseColor("#FFFFFF")
            canvas.drawRoundRect(
                0F,
                0F,
                lineWidth.toFloat(),
                lineHeight.toFloat(),
                lineWidth.toFloat(),
                lineWidth.toFloat(),
                paint
            )
        }
        canvas.restore()
    }

    /**
     * This is the lower drag bound. If the selected action is first or not in the list, the return
     * inside let leaves the method with exactly 0 and no inset. Otherwise the bound is the
     * previous fraction plus half the indicator as a fraction: 0.3 + 57 / 1000 / 2 = 0.3285. A
     * null list gives 0 plus that inset.
     */
    private fun getMinFraction(): Float {
        return (actionWords?.let {
            val currentIndex = it.indexOf(selectWord)
            if (currentIndex <= 0) {
                return 0f
            } else {
                it[currentIndex - 1].timeFraction
            }
        } ?: 0f) + indicatorSize.toFloat() / contentWidth / 2f
    }

    /**
     * This is the upper bound and mirrors getMinFraction. It is the next fraction minus the
     * half-indicator inset. When the selected action is last or missing, it is exactly 1 with no
     * inset, and a null list gives 1 minus the inset.
     */
    private fun getMaxFraction(): Float {
        return (actionWords?.let {
            val currentIndex = it.indexOf(selectWord)
            if (currentIndex < 0) {
                return 1f
            } else if (currentIndex == it.size - 1) {
                return 1f
            } else {
                it[currentIndex + 1].timeFraction
            }
        } ?: 1f) - indicatorSize.toFloat() / contentWidth / 2f
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            // event.action is compared unmasked, so pointer events from extra fingers fall into
            // else.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    selectWord = findActionAt(event.x.toInt())
                    selectWordChange?.invoke(selectWord)
                    invalidate()
                }
                MotionEvent.ACTION_MOVE -> {
                    selectWord?.let {
                        val minFraction = getMinFraction()
                        val maxFraction = getMaxFraction()
                        // Turns touch x into a fraction of the padded width. For example, x 560
                        // with paddingStart 60 and contentWidth 1000 gives 0.5, which is then
                        // clamped to the bounds.
                        val timeFraction = (event.x - paddingStart) / contentWidth
                        if (timeFraction < minFraction) {
                            it.timeFraction = minFraction
                        } else if (timeFraction > maxFraction) {
                            it.timeFraction = maxFraction
                        } else {
                            it.timeFraction = timeFraction
                        }
                    }
                }
                else -> {}
            }
        }
        // This runs for every event type, including UP and CANCEL, so the final position is
        // reported on release as well.
        selectWord?.let { progressChange?.invoke(it.timeFraction) }
        invalidate()
        // The event is always consumed, even when a tap hits no action, so MOVE events keep
        // arriving after DOWN.
        return true
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        lineHeight = h
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Bars are drawn in list order, so later actions paint over earlier ones where they
        // overlap.
        actionWords?.forEach {
            drawAction(canvas, it)
        }
    }
}
