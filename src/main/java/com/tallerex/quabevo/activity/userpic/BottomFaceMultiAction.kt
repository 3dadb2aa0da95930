/*
 * On each call, reads the current face list and toggles a bottom panel. One face with a stored
 * avatar gives bottomFace, and one face without an avatar starts runPickPhoto instead.
 */
package com.tallerex.quabevo.activity.userpic

import app.prefs.delegate.AppPrefs
import app.prefs.delegate.avatar

class BottomFaceMultiAction(private val activity: UserPicActivity) : () -> Unit {

    override fun invoke() {
        updateBottomFacePanel()
    }

    private fun updateBottomFacePanel() {
        activity.faceViewModel.faceInfoLiveData.value?.let { faces ->
            when (faces.size) {
                1 -> {
                    if (AppPrefs.avatar.isNullOrEmpty()) {
                        activity.runPickPhoto()
                    } else {
                        activity.binding.run { activity.toggleView(bottomFace) }
                    }
                }
                else -> {
                    // Covers every size other than one, including an empty list.
                    activity.binding.run { activity.toggleView(bottomFaceMulti) }
                }
            }
        }
    }
}
