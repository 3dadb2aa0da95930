/*
 * On tap, calls refreshFaces only when a job is selected. The button stays unclickable until
 * JobCheckReenableRunnable runs after delayMillis, whether or not a job is selected.
 */
package com.tallerex.quabevo.activity.userpic

import android.view.View

class JobCheckClickListener(
    private val button: View,
    private val delayMillis: Long,
    private val activity: UserPicActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        button.isClickable = false
        if ( activity.jobViewModel.selectedJobLiveData.value != null ) {
            activity.refreshFaces()
        }

        button.postDelayed(JobCheckReenableRunnable(button), delayMillis)
    }
}
