/*
 * Draws timed lyric lines centred in a view two lines tall and scrolls them to follow a playback
 * time. Callers pass lines to setLrc, call start(), then write currentTimePosition, whose setter
 * redraws the view. onDraw picks the line whose start..end holds the time and draws it through
 * drawLrc. It then animates scrollY toward that line and posts another redraw every 100 ms while
 * playing. stop() hides the view and ends the redraw loop on the next frame.
 */
package com.tallerex.quabevo.customviews.lrcview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import app.picker.ui.placeholder.LrcBean
import com.tallerex.quabevo.R
import com.tallerex.quabevo.R.styleable

class LrcView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    private val lrcPaint: Paint
    private val highLinePaint: Paint
    private var lrcLines: List<LrcBean>? = null
    private var viewWidth = 0
    private var viewHeight = 0
    /**
     * The font ascent, which is negative, so y = -baseline + index * lineHeight puts the top of
     * line index at index * lineHeight.
     */
    private val baseline: Int
    /**
     * Descent minus ascent; for example, ascent -28 and descent 7 give 35 px per line.
     */
    private val lineHeight: Int
    private var currentLine = 0
    /**
     * The line the scroll animation starts from; it moves to currentLine only once scrollY has
     * settled there.
     */
    private var lastLine = 0
    private var isPlaying = false
    private var highLineColor = 0
    private var lrcColor = 0

    // 0: whole lines, current line in the highlight colour; otherwise the current line fills up over its duration
    private var mode = 0
    var currentTimePosition: Long = 0
        set(time) {
            field = time
            invalidate()
        }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Mode 0 draws every line and gives the current one the highlight paint. Any other mode draws
     * every line in the normal paint, then lays a highlight-coloured copy of the current line over
     * it, cropped to the elapsed fraction. For example, start 1000, end 3000, time 2000 and a 200
     * px line give 0.5 and a 100 px overlay. While that width is 0 or less, this branch draws
     * nothing.
     */
    fun drawLrc(canvas: Canvas, timePosition: Int) {
        lrcLines?.let {
            if (this.mode == 0) {
                for (index in it.indices) {
                    if (index == currentLine) {
                        canvas.drawText(
                            it[index].lrc,
                            viewWidth / 2.0f,
                            (-baseline + index.toFloat() * lineHeight.toFloat()),
                            highLinePaint
                        )
                    } else {
                        canvas.drawText(
                            it[index].lrc,
                            viewWidth / 2.0f,
                            (-baseline + index.toFloat() * lineHeight.toFloat()),
                            lrcPaint
                        )
                    }
                }
            } else {
                highLinePaint.fontMetrics
                val lrcContent = it[currentLine].lrc
                val lrcTextWidth = lrcPaint.measureText(lrcContent).toInt()
                val paddingLeft = (viewWidth - lrcTextWidth) / 2.0f
                val currentPercentage = 1.0f * (timePosition - it[currentLine].start) / (it[currentLine].end - it[currentLine].start)
                val currentWidth = (currentPercentage * lrcTextWidth.toFloat()).toInt()
                if (currentWidth > 0) {
                    for (index in it.indices) {
                        canvas.drawText(
                            it[index].lrc,
                            viewWidth / 2.0f,
                            (-baseline + index.toFloat() * lineHeight.toFloat()),
                            lrcPaint
                        )
                    }
                    // The bitmap is only currentWidth wide but the text is centred on the full
                    // line width, so only its left part shows.
                    val bitmap = Bitmap.createBitmap(currentWidth, lineHeight, Bitmap.Config.ARGB_8888)
                    Canvas(bitmap).drawText(
                        lrcContent,
                        lrcTextWidth.toFloat() / 2.0f,
                        (-baseline).toFloat(),
                        highLinePaint
                    )
                    // The y position works out to lineHeight * currentLine, the same row the plain
                    // copy sits on; paddingLeft lines it up with the centred text.
                    canvas.drawBitmap(bitmap, paddingLeft, (lineHeight + lineHeight.toFloat() * (currentLine - 1).toFloat()).toFloat(), null as Paint?)
                }
            }
        }
    }

    fun reset() {
        currentLine = 0
        lastLine = 0
        scrollY = 0
        invalidate()
    }

    /**
     * Setting the time to 0 triggers its own invalidate; scrollY goes back to the first line.
     */
    fun start() {
        isPlaying = true
        currentTimePosition = 0L
        if (isPlaying) {
            visibility = View.VISIBLE
            scrollY = 0
            postInvalidate()
            requestLayout()
        }
    }

    fun stop() {
        cancelPendingInputEvents()
        visibility = View.INVISIBLE
        isPlaying = false
        postInvalidate()
    }

    fun setHighLineColor(highLineColor: Int) {
        this.highLineColor = highLineColor
        highLinePaint.color = highLineColor
    }

    fun setLrc(lrcLines: List<LrcBean>?) {
        this.lrcLines = lrcLines
    }

    fun setLrcColor(lrcColor: Int) {
        this.lrcColor = lrcColor
        lrcPaint.color = lrcColor
    }

    fun setMode(mode: Int) {
        this.mode = mode
    }

    override fun onDraw(canvas: Canvas) {
        if (viewWidth == 0 || viewHeight == 0) {
            viewWidth = measuredWidth
            viewHeight = measuredHeight
        }
        // With no lines, or when not playing, an empty string is drawn, so the view shows nothing.
        if (lrcLines == null || (lrcLines?.isEmpty()?: false)) {
            canvas.drawText(
                "",
                viewWidth.toFloat() / 2.0f,
                viewHeight.toFloat() / 2.0f,
                lrcPaint
            )
        } else if (isPlaying) {
            val currentTime = currentTimePosition.toInt()
            // The scan runs from the last index down, so when ranges overlap the lowest matching
            // index wins. If no range holds the time, the previous currentLine stays.
            for (index in lrcLines?.indices!!.reversed()) {
                if (lrcLines!![index].end >= currentTime.toLong() && lrcLines!![index].start <= currentTime.toLong()) {
                    currentLine = index
                }
            }
            // Past the last line's end, this frame still draws and posts a redraw, but the next
            // one takes the idle branch.
            if (currentTime.toLong() > lrcLines!![lrcLines!!.size - 1].end) {
                isPlaying = false
            }
            drawLrc(canvas, currentTime)
            val timeInterval = currentTime - lrcLines!![currentLine].start
            // For the first 500 ms of a line, scrollY slides linearly from lastLine to
            // currentLine. For example, lineHeight 35, lastLine 2, currentLine 3 and 250 ms give
            // 70 + 35 * 0.5 = 87. After that it sits at 105.
            val deltaY = if (timeInterval > 500) currentLine.toFloat() * lineHeight.toFloat() else (lastLine.toFloat() * lineHeight.toFloat() + (currentLine - lastLine) * lineHeight.toFloat() * (timeInterval.toFloat() / 500.0f))
            scrollY = deltaY.toInt()
            if (scrollY == currentLine * lineHeight) {
                lastLine = currentLine
            }
            // The redraws keep the scroll moving even when no new time is set.
            postInvalidateDelayed(100L)
        } else {
            canvas.drawText("", viewWidth.toFloat() / 2.0f, viewHeight.toFloat() / 2.0f, lrcPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // The requested height is ignored; the view is always two lines tall.
        val height = lineHeight * 2
        setMeasuredDimension(width, height)
    }

    companion object {
        private val textSize = SizeUtils.sp2px(30.0f)
    }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, styleable.LrcView)
        // Attributes are read by position: 0 is the highlight colour, 1 the normal colour and 2
        // the mode.
        highLineColor = typedArray.getColor(0, resources.getColor(R.color.gradient_start))
        lrcColor = typedArray.getColor(1, resources.getColor(android.R.color.darker_gray))
        mode = typedArray.getInt(2, mode)
        typedArray.recycle()
        lrcPaint = Paint()
        lrcPaint.isAntiAlias = true
        lrcPaint.color = lrcColor
        lrcPaint.textSize = textSize.toFloat()
        lrcPaint.textAlign = Paint.Align.CENTER
        lrcPaint.typeface = Typeface.MONOSPACE
        highLinePaint = Paint()
        highLinePaint.isAntiAlias = true
        highLinePaint.color = highLineColor
        highLinePaint.textSize = textSize.toFloat()
        highLinePaint.typeface = Typeface.MONOSPACE
        highLinePaint.textAlign = Paint.Align.CENTER
        // Both paints share size and typeface, so these metrics serve both.
        val fontMetrics = highLinePaint.fontMetrics
        lineHeight = (fontMetrics.descent - fontMetrics.ascent).toInt()
        baseline = fontMetrics.ascent.toInt()
    }
}
