/*
 * Opens a challenge work on the user picture screen and checks its like count against the stub
 * server. It then taps like and waits for the server to record it. The screen relies on state
 * MainActivity normally prepares. So the test first loads the challenges through the app-wide
 * MainViewModel and stores challenge 302's end time in preferences.
 */
package com.tallerex.quabevo.activity

import android.app.Activity
import androidx.lifecycle.ViewModelProvider
import app.dialog.appViewModelStore
import app.net.sign.ApiClient
import app.portray.viewmodel.MainViewModel
import app.prefs.delegate.PreferenceStore
import com.tallerex.quabevo.activity.userpic.UserPicActivity
import com.tallerex.quabevo.models.UserJobModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.StubServer
import testsupport.assertRowsLaidOut
import testsupport.awaitMain

@RunWith(RobolectricTestRunner::class)
class UserPicActivityTest {

    /**
     * Fetches job seed_3 of challenge 302 from the server on every call, so each read gives the
     * current digg count and digged flag.
     */
    private fun serverJob() = ApiClient.getApi().getChallengeJobDetail(mapOf("job_id" to "seed_3", "page" to 1, "act_id" to "302"))
        .blockingFirst().data.job_list!!.first { it.job_id == "seed_3" }

    /** A challenge work opened from a digg link: its likes are shown, a like reaches the server and the count goes up. */
    @Test
    fun likeReachesTheServerAndTheCountChanges() {
        StubServer.ensureRunning()
        val app = RuntimeEnvironment.getApplication()
        // What MainActivity does before it opens the work: the challenges loaded, their end times kept.
        val main = ViewModelProvider(app.appViewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(app))[MainViewModel::class.java]
        main.loadActivities()
        awaitMain("the challenges") { main.activityList.value?.any { it.id == 302 } == true }
        // finish_time is multiplied by 1000 before it is stored under activityId302, as
        // milliseconds; for example, 1700000000 becomes 1700000000000.
        val finish = main.activityList.value!!.first { it.id == 302 }.finish_time!!
        PreferenceStore.preferences!!.edit().putLong("activityId302", finish * 1000L).commit()
        // The count is read from the server before the screen opens, so the later checks compare
        // against the server's own starting value.
        val before = serverJob().digg!!

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        UserPicActivity.start(host, UserJobModel(tid = "seed_3"), 302, false, true)
        val screen = Robolectric.buildActivity(UserPicActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        awaitMain("the work") { screen.jobViewModel.selectedJobLiveData.value != null }
        assertEquals(before.toString(), screen.binding.tvLikeCount.text.toString())
        assertFalse(screen.binding.ivLike.isSelected)
        awaitMain("the works strip") { screen.binding.rvItems.findViewHolderForAdapterPosition(0) != null }
        assertRowsLaidOut(screen.binding.rvItems)

        screen.binding.llLike.performClick()
        // The shown count rises by one as soon as the tap is handled, before the server confirms.
        // That is why the server side is awaited separately afterwards.
        assertEquals((before + 1).toString(), screen.binding.tvLikeCount.text.toString())
        assertTrue(screen.binding.ivLike.isSelected)
        awaitMain("the digg on the server") { serverJob().digged == true }
        assertEquals(before + 1, serverJob().digg)
    }
}
