/*
 * Lets the user pick a time window by horizontally scrolling a waveform under a fixed-width
 * duration view. setRange stores the durations and stretches the waveform to match. Each scroll
 * turns the scroll offset into start and end times, which are reported through onRangeChanged. A
 * touch down pauses the duration view and reports onDragStarted, and up or cancel resumes it and
 * reports onDragEnded.
 */
package com.tallerex.quabevo.customviews

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import app.picker.ui.RectChangeListener
import app.ui.binding.ViewEditMusicBinding
import kotlin.math.min

class MusicEditView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Callbacks are set through setOnMusicEditListener, and the range values passed to them are
     * the float times truncated to Int.
     */
    interface MusicEditListener {
        fun onDragStarted()
        fun onDragEnded()
        fun onRangeChanged(startTime: Int, endTime: Int)
    }

    private lateinit var binding: ViewEditMusicBinding  // 使用 ViewBinding
    private var listener: MusicEditListener? = null
    private var dragging = false

    private var startTime = 0f
    private var endTime = 0f
    private var targetDuration = 0
    private var sourceDuration = 0

    init {
        // The root is inflated without a parent and then added, so it gets this ConstraintLayout's
        // default layout params instead of those in its XML.
        binding = ViewEditMusicBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)
        binding.horScrollView.scrollChange = object : RectChangeListener {
            override fun onRectChanged(left: Int, top: Int, oldleft: Int, oldtop: Int) {
                //滚动时，计算选中时间范围
                startTime = (binding.horScrollView.scrollX.toFloat() / binding.horScrollView.getChildAt(
                    0
                ).width) * targetDuration
                // Start is the scrolled fraction of child 0 times targetDuration, and end adds the
                // visible fraction on top. Example: a child 2000 px wide, scrollX 500, a duration
                // view 1000 px wide and targetDuration 30000 give a start of 7500 and an end of
                // 22500.
                endTime =
                    startTime + (binding.videoDurationView.width.toFloat() / binding.horScrollView.getChildAt(
                        0
                    ).width) * targetDuration
                listener?.onRangeChanged(startTime.toInt(), endTime.toInt())
            }

        }
    }

    // 分发触摸事件，判断是否是拖动手柄的操作
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // Every down pauses the duration view and reports a drag start, whether or not it
            // lands on a handle.
            MotionEvent.ACTION_DOWN -> {
                binding.videoDurationView.setPlaying(false)
                listener?.onDragStarted()
                // shouldStartDrag returns false, so this branch never returns early, and super
                // always passes the gesture to the scroll view.
                dragging = shouldStartDrag(event.x)
                if (dragging) {
                    return true   // 只有拖动手柄时才拦截滑动事件，否则正常滑动波形图
                }
            }

            MotionEvent.ACTION_MOVE -> {
                Log.d("Robin", "dragging = $dragging")
            }

            // Cancel is handled like up, so playback resumes even when a parent takes over the
            // gesture.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                listener?.onDragEnded()
                dragging = false
                binding.videoDurationView.setPlaying(true)
            }
        }
        return super.dispatchTouchEvent(event)   // 调用 super 会传递触摸事件
    }

    fun setRange(duration: Int, gifDuration: Int) {
        targetDuration = gifDuration
        sourceDuration = duration
        startTime = 0f
        // Start is reset to 0 and end to the shorter of the two durations, matching the scroll
        // reset below. No onRangeChanged is sent from here.
        endTime = min(duration, gifDuration).toFloat()
        // The nested posts wait until both views have been laid out, so their widths are set when
        // they are read.
        binding.videoDurationView.post {
            binding.waveView.post {
                //调整波形宽度，匹配时长
                val layoutParams = binding.waveView.layoutParams
                // The width scales with gifDuration / duration. A 1000 px duration view with
                // duration 15000 and gifDuration 30000 gives 2000 px. If child 0 has that width,
                // the visible window spans 15000. A duration of 0 makes the division infinite.
                layoutParams.width =
                    (binding.videoDurationView.width.toFloat() / duration * gifDuration).toInt()
                binding.waveView.layoutParams = layoutParams
                binding.horScrollView.scrollTo(0, 0)
            }
        }
    }

    fun setPosition(position: Float) {
        binding.videoDurationView.setCurrentPos(position)
        binding.videoDurationView.invalidate()
    }

    fun setOnMusicEditListener(listener: MusicEditListener?) {
        this.listener = listener
    }

    fun shouldStartDrag(x: Float): Boolean {
        // 不拦截事件，始终返回 false
        return false
    }
}
