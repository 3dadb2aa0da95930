/*
 * Submits the edited materials: logs one analytics event per adapter item, labelled Video or
 * Picture, hides the save guide, and runs the view model's text check. The result of that check
 * decides whether recording starts.
 */
package com.tallerex.quabevo.activity.render

import android.view.View

import app.analytics.AnalyticsTracker
import app.preview.render.RenderListAdapter as MaterialAdapter

class SubmitClickListener(
    private val target: View,
    private val delay: Long,
    private val activity: RenderActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        target.isClickable = false

        val renderInfoList =
            (activity.binding.materialsList.adapter as MaterialAdapter).items
        renderInfoList?.let {
            for (renderInfo in it) {
                AnalyticsTracker.finishReplaceContent(if (renderInfo!!.storyIsVideo) "Video" else "Picture")
            }
        }

        activity.binding.saveGuideLayout.visibility = View.GONE
        // The check runs on the io scheduler and delivers on the main thread. There
        // IllegalTextResultConsumer, ErrorLogConsumer and EmptyRunnable handle result, error and
        // completion.
        activity.viewModel.checkTextContent().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(IllegalTextResultConsumer(activity), ErrorLogConsumer, EmptyRunnable)

        target.postDelayed(SubmitReenableRunnable(target), delay)
    }
}
