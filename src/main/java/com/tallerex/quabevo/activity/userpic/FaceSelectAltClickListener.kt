/*
 * Decides what a face-select tap opens. The activity must confirm a bound phone first, or the tap
 * does nothing but schedule re-enabling. Next it reads the UserJobModel JSON stored under the
 * selected job's template_id. If that JSON carries a task id, a replace dialog is shown with
 * BottomFaceMultiAction. Otherwise the number of entries in faceInfoLiveData chooses between photo
 * picking, the single-face panel and the multi-face panel.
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

class FaceSelectAltClickListener(
    private val button: View,
    private val delayMillis: Long,
    private val activity: UserPicActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The button stays unclickable until FaceSelectAltReenableRunnable runs, so further taps
        // during handling are ignored.
        button.isClickable = false
        if (!activity.ensurePhoneBound()) {
            // This early exit must still post the re-enable, or the button would stay unclickable.
            button.postDelayed(FaceSelectAltReenableRunnable(button), delayMillis)
            return
        }
        // 该模板已存有任务 id 时，先弹窗确认是否替换。
        val job = activity.jobViewModel.selectedJobLiveData.value
        // With no selected job there is nothing to replace, so the dialog branch is skipped.
        val isJobUpdated = if ( job != null ) {
            val templateJob =
                Gson().fromJson(
                    PreferenceStore.preferences?.getString(
                        job.template_id,
                        "{}"
                    ),
                    UserJobModel::class.java
                )
            // isNullOrEmpty treats a missing job_id and an empty job_id the same: no stored task
            // id.
            !templateJob.job_id.isNullOrEmpty()

        } else false

        if ( isJobUpdated){
            showThreeButtonDialog(
                activity,
                activity.getString( R.string.update_user_job_title ),
                activity.getString( R.string.update_user_job_tip ),
                activity.getString( R.string.cancel ),
                activity.getString( R.string.replace ),
                BottomFaceMultiAction(activity)
            )
        }
        else{
            // A null face list opens nothing, but the re-enable below is still posted.
            activity.faceViewModel.faceInfoLiveData.value?.let { list ->
                when( list.size ){
                    // With exactly one slot, the photo picker opens when no avatar is saved;
                    // otherwise the single-face panel is toggled. Any other count, zero included,
                    // goes to the multi-face panel.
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
            }
        }

        button.postDelayed(FaceSelectAltReenableRunnable(button), delayMillis)
    }
}
