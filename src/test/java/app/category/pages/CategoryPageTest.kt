/*
 * Starts the app from the launcher against StubServer and checks the home tab's CategoryPage. It
 * checks that a template with width 0 still gets a laid-out row. It also checks that opening a
 * single avatar pack activity starts AvatarEntranceActivity with that pack as wantPacket.
 * Preferences are cleared first, and the test taps tv_agree on the latest dialog before it waits
 * for the page.
 */
package app.category.pages

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.prefs.delegate.PreferenceStore
import app.ui.adapter.TemplateListAdapter
import com.tallerex.quabevo.MainActivity
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.avatarentrance.AvatarEntranceActivity
import com.tallerex.quabevo.closeStarted
import com.tallerex.quabevo.models.ActivityModel
import com.tallerex.quabevo.models.ActivityType
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import com.tallerex.quabevo.startFromLauncher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.StubServer
import testsupport.assertRowsLaidOut
import testsupport.awaitMain

@RunWith(RobolectricTestRunner::class)
class CategoryPageTest {

    @After
    fun leaveApp() = closeStarted()

    /**
     * Walks the fragment tree depth first, f and then each child's subtree, so a CategoryPage is
     * found at any depth under homeFragment.
     */
    private fun pages(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { pages(it) }

    /**
     * The home feed lays out a template without a width, and an avatar pack tapped in it is the
     * pack the avatar entrance then orders.
     */
    @Test
    fun tappedPackReachesTheAvatarEntrance() {
        PreferenceStore.preferences!!.edit().clear().commit()
        StubServer.ensureRunning()
        val main = startFromLauncher(quietMillis = Long.MAX_VALUE) { it is MainActivity } as MainActivity
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_agree).performClick()
        var page: CategoryPage? = null
        awaitMain("a page of the home tab", seconds = 10) { page = pages(main.homeFragment).filterIsInstance<CategoryPage>().firstOrNull(); page != null }
        // count() forces the sequence to run until nextStartedActivity gives null. This empties
        // the queue, so the later nextStartedActivity is the one openActivity starts.
        generateSequence { shadowOf(main).nextStartedActivity }.count()    // what the start opened

        // A template the server sends without a width still gets its row.
        val list = page!!.requireView().findViewById<RecyclerView>(R.id.swipe_target)
        (list.adapter as TemplateListAdapter).replaceTemplates(listOf(QuabeVoTemplateModel(id = 1, width = 0)))
        // The row may appear only after a later layout pass, so the test waits for it before
        // checking the layout.
        awaitMain("the row of a template without a width") { list.findViewHolderForAdapterPosition(0) != null }
        assertRowsLaidOut(list)

        // packet_id 11 is the value the entrance must then report as wantPacket.
        page!!.openActivity(ActivityModel(id = 306, activity_type = ActivityType.SINGLEAVATARPACK.ordinal, packet_id = 11))
        // Builds the entrance from the same intent the page started.
        val entrance = Robolectric.buildActivity(AvatarEntranceActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        try {
            assertEquals(11, entrance.get().wantPacket)
        } finally {
            // Tears the entrance down even when the assertion fails.
            entrance.pause().stop().destroy()
        }
    }
}
