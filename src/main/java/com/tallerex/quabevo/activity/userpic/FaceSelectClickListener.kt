/*
 * Routes a face-select tap in the same way as FaceSelectAltClickListener, but confirms replacement
 * through BottomFaceAction. The tap first requires ensurePhoneBound. A non-empty job_id in the
 * template's stored JSON then leads to the replace dialog. Otherwise the size of faceInfoLiveData
 * decides what opens.
 */
package com.tallerex.quabevo.activity.userpic

import android.view.View
import app.dialog.showThreeButtonDialog
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.avatar
import app.prefs.delegate.PreferenceStore
import com.google.gson.Gson
import com.tallerex.quabevo.R
import com.tallerex.quabevo.models.UserJobModel

class FaceSelectClickListener(
    private val button: View,
    private val delayMillis: Long,
    private val activity: UserPicActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Taps are blocked here and allowed again only when FaceSelectReenableRunnable runs.
        button.isClickable = false
        if (!activity.ensurePhoneBound()) {
            // The re-enable is posted before returning so a failed phone check does not leave the
            // button dead.
            button.postDelayed(FaceSelectReenableRunnable(button), delayMillis)
            return
        }
        // 该模板已存有任务 id 时，先弹窗确认是否替换。
        val job = activity.jobViewModel.selectedJobLiveData.value
        val isJobUpdated = if ( job != null ) {
            val templateJob =
                Gson().fromJson(
                    PreferenceStore.preferences?.getString(
                        job.template_id,
                        "{}"
                    ),
                    UserJobModel::class.java
                )
            // Any non-empty job_id means this template already holds a task, so replacing it needs
            // confirmation.
            !templateJob.job_id.isNullOrEmpty()

        } else false

        if ( isJobUpdated){
            showThreeButtonDialog(
                activity,
                activity.getString( R.string.update_user_job_title ),
                activity.getString( R.string.update_user_job_tip ),
                activity.getString( R.string.cancel ),
                activity.getString( R.string.replace ),
                BottomFaceAction(activity)
            )
        }
        else{
            // If the list is null nothing opens; the trailing post still restores the button.
            activity.faceViewModel.faceInfoLiveData.value?.let { list ->
            when( list.size ){
                // One slot and no saved avatar means picking a photo first; with an avatar the
                // single-face panel is toggled. Two or more slots, or zero, use the multi-face
                // panel.
                1 -> {
                    // single
                    if ( AppPrefs.avatar.isNullOrEmpty() ) {
                        activity.runPickPhoto()
                    } else {
                        activity.toggleView( activity.binding.bottomFace )
                    }
                }
                else -> {
                    // multi
                    activity.toggleView( activity.binding.bottomFaceMulti )
                }
            }
        }}

        button.postDelayed(FaceSelectReenableRunnable(button), delayMillis)
    }
}
