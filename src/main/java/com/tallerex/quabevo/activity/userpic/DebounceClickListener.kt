/*
 * A click makes the target view unclickable and shows the activity's loading state. A posted
 * runnable makes the view clickable again after delay milliseconds, so taps inside that window do
 * not reach this listener.
 */
package com.tallerex.quabevo.activity.userpic

import android.view.View

class DebounceClickListener(private val view: View, private val delay: Long, private val activity: UserPicActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        view.isClickable = false

        activity.setLoadingVisible()

        // 在指定延迟后重新启用点击
        view.postDelayed(ClickableRestorer(view), delay)
    }

    /**
     * Runs once from the view's message queue. It only restores clickability and leaves the
     * loading state as it is.
     */
    private class ClickableRestorer(val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }
}
