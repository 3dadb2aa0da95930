/*
 * With a selected job, a tap toggles the multi-face panel, then calls syncFacesToState, then
 * refreshBottomPanel, in that order. Without one, it only runs the disable and delayed re-enable
 * cycle.
 */
package com.tallerex.quabevo.activity.userpic

import android.view.View

class JobUpdateClickListener(
    private val button: View,
    private val delayMillis: Long,
    private val activity: UserPicActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        button.isClickable = false
        if ( activity.jobViewModel.selectedJobLiveData.value != null ) {
            activity.toggleView( activity.binding.bottomFaceMulti )
            activity.syncFacesToState()
            activity.refreshBottomPanel()
        }

        button.postDelayed(JobUpdateReenableRunnable(button), delayMillis)
    }
}
