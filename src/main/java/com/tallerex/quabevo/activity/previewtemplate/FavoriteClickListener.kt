/*
 * Toggles the selected template's favorite state on click. favoriteList is searched for an entry
 * whose id matches selectTemplate. A match is removed by id and a cancel toast is shown. Otherwise
 * a FavoriteData stamped with the current time is added, a collect toast is shown and
 * AnalyticsTracker.shareTemplate is logged. Both bottom face panels are then toggled, and
 * clickedView is re-enabled after delay milliseconds.
 */
package com.tallerex.quabevo.activity.previewtemplate

import android.view.View
import app.analytics.AnalyticsTracker
import app.dialog.getTypeName
import app.dialog.showShortToast
import com.tallerex.quabevo.R
import com.tallerex.quabevo.database.entity.FavoriteData

internal class FavoriteClickListener(
    private val clickedView: View,
    private val delay: Long,
    private val activity: TemplatePreviewActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        clickedView.isClickable = false
        val favList = activity.viewModel.favoriteList.value
        // Favorite entry of the currently selected template, if it was already collected
        val collected = favList?.firstOrNull { it.id == activity.viewModel.selectTemplate.value?.id }

        // A null favoriteList counts as not collected, so it takes the add branch.
        if (collected != null) {
            activity.viewModel.removeFavorite(FavoriteData(id = collected.id))
            showShortToast(activity.getString(R.string.cancel_collect))
        } else {
            // With no selected template nothing is added, yet the toast and analytics below still
            // run with "unknown" and getTypeName(0).
            activity.viewModel.selectTemplate.value?.let {
                activity.viewModel.addFavorite(FavoriteData.fromQuabeVoModel(it).apply {
                    addTimestamp = System.currentTimeMillis()
                })
            }
            activity.showCollectToast()
            val templateName = activity.viewModel.selectTemplate.value?.pname_chs ?: "unknown"
            val type = getTypeName(activity.viewModel.selectTemplate.value?.getType()?:0)
            AnalyticsTracker.shareTemplate(templateName, type)
        }

        activity.toggleBottomFaceView(activity.binding.bottomFace, true)
        activity.toggleBottomFaceView(activity.binding.bottomFaceMulti, true)
        clickedView.postDelayed(ReenableClickRunnable(clickedView), delay)
    }

    class ReenableClickRunnable(private val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }
}
