/*
 * Makes a ViewPager whose swiping can be switched off: while canScroll is false, both touch hooks
 * return false without calling the pager, so drags never change pages and the touches are not
 * consumed.
 */
package com.tallerex.quabevo.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class CustomViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {
    /**
     * Starts false, so swiping is off until setCanScroll(true) is called.
     */
    private var canScroll = false
    fun getCanScroll(): Boolean = canScroll

    fun setCanScroll(canScroll: Boolean) {
        this.canScroll = canScroll
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (this.canScroll) {
            super.onInterceptTouchEvent(ev)
        } else {
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return if (this.canScroll) {
            super.onTouchEvent(ev)
        } else {
            false
        }
    }
}
