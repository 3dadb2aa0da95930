/*
 * Asks the user to confirm resetting the music with a three-button dialog built from string
 * resources. Target ignores taps for delay ms while the dialog opens.
 */
package com.tallerex.quabevo.activity.render

import android.view.View

import com.tallerex.quabevo.R
import app.dialog.showThreeButtonDialog

class ResetMusicDialogClickListener(
    private val target: View,
    private val delay: Long,
    private val activity: RenderActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        target.isClickable = false

        // The action passed last is a ResetEditorAction, which reloads the template model when the
        // dialog runs it.
        showThreeButtonDialog(
            activity,
            activity.getString(R.string.reset_music_title),
            activity.getString(R.string.reset_confirm_des),
            activity.getString(R.string.cancel),
            activity.getString(R.string.reset),
            ResetEditorAction(activity)
        )

        target.postDelayed(ResetMusicDialogReenableRunnable(target), delay)
    }
}
