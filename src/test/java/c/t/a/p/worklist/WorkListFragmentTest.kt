/*
 * Drives the full app from the launcher to the profile tab's works list and deletes two seeded
 * works through the UI. Works are seeded on a background thread, preferences are cleared so the
 * privacy dialog appears, and MainActivity is started and the dialog accepted. The test then
 * enters select mode, ticks both rows, confirms the delete dialog and checks the adapter, the
 * database and the files on disk. Each awaitMain step waits for asynchronous UI or loading work
 * before the next action.
 */
package c.t.a.p.worklist

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.prefs.delegate.PreferenceStore
import app.profile.works.adapter.WorkAdapter
import app.profile.works2.WorkType
import app.repository.UserDataRepository
import com.tallerex.quabevo.MainActivity
import com.tallerex.quabevo.R
import com.tallerex.quabevo.closeStarted
import com.tallerex.quabevo.database.entity.WorkData
import com.tallerex.quabevo.startFromLauncher
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import testsupport.StubServer
import testsupport.assertRowsLaidOut
import testsupport.awaitMain

@RunWith(RobolectricTestRunner::class)
class WorkListFragmentTest {

    @After
    fun leaveApp() = closeStarted()

    /**
     * My works (profile tab): edit enters select mode, two works are ticked, delete asks, and on
     * confirm the rows, the records and the files are gone. The profile shows the signed-in ID.
     */
    @Test
    fun deleteWorksFromMyWorks() {
        // Real files in the cache directory serve as the works' paths so their removal can be
        // checked.
        val dir = RuntimeEnvironment.getApplication().cacheDir
        val works = listOf("a", "b").map { File(dir, "work_$it.mp4").apply { writeText(it) } }
            .mapIndexed { i, f -> WorkData("w$i", "work $i", 0, 5, f.path, 720, 1280, i.toLong()) }
        // Existing works are deleted first so the list holds exactly these two. Database work runs
        // off the main thread, and join waits for it before the app starts.
        Thread { UserDataRepository.getAllWorks()?.let { UserDataRepository.deleteWorks(it) }; works.forEach { UserDataRepository.saveWork(it) } }
            .apply { start(); join() }
        // A cleared store acts as a fresh install, which makes the privacy dialog show for the
        // click below.
        PreferenceStore.preferences!!.edit().clear().commit()
        StubServer.ensureRunning()
        // With an unbounded quiet time, the start returns only once MainActivity is in front.
        val main = startFromLauncher(quietMillis = Long.MAX_VALUE) { it is MainActivity } as MainActivity
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_agree).performClick()

        main.binding.navBottom.selectedItemId = R.id.item_mine_profile
        // A lambda, because the works fragment exists only after the tab switch and its view may
        // be recreated; it picks the fragment showing WORKS.
        val worksView = { main.profileFragment.childFragmentManager.fragments.filterIsInstance<WorkListFragment>().firstOrNull { it.fragmentType == WorkType.WORKS }?.view }
        awaitMain("the profile tab's works list") { worksView() != null }
        val profile = main.profileFragment.requireView()
        val list = worksView()!!.findViewById<RecyclerView>(R.id.rv_data)
        val adapter = list.adapter as WorkAdapter
        awaitMain("the two works listed", seconds = 10) { adapter.itemCount == 2 }
        val uid = UserDataRepository.getCurrentUser().value!!.user_info.uid
        // The profile subtitle shows "ID: " plus the signed-in user's uid.
        awaitMain("the profile's ID") { profile.findViewById<TextView>(R.id.tv_sub_title_outer).text.toString() == "ID: $uid" }

        // The profile's edit button puts the works adapter into select mode.
        profile.findViewById<View>(R.id.iv_edit).performClick()
        awaitMain("select mode") { adapter.isSelectMode }
        // Rows are clicked only after the second row has a view holder, since clicking needs
        // laid-out rows.
        awaitMain("the rows laid out") { list.findViewHolderForAdapterPosition(1) != null }
        assertRowsLaidOut(list)
        (0..1).forEach { list.findViewHolderForAdapterPosition(it)!!.itemView.performClick() }
        assertEquals(2, adapter.selectedItems.size)

        // The delete bar lives on MainActivity's binding, not on the fragment.
        main.binding.deleteContainer.performClick()
        val ask = ShadowDialog.getLatestDialog()
        assertTrue("delete asks first", ask.isShowing)
        assertEquals(main.getString(R.string.sure_to_delete), ask.findViewById<TextView>(R.id.tv_title).text.toString())
        ask.findViewById<View>(R.id.tv_confirm).performClick()

        // Confirming both empties the list and leaves select mode.
        awaitMain("the rows gone", seconds = 10) { adapter.itemCount == 0 && !adapter.isSelectMode }
        assertEquals(View.VISIBLE, worksView()!!.findViewById<View>(R.id.tv_empty).visibility)
        val left = arrayOfNulls<List<WorkData>>(1)
        // The database is read off the main thread, and join makes the result visible before the
        // assertion.
        Thread { left[0] = UserDataRepository.getAllWorks() }.apply { start(); join() }
        assertEquals(emptyList<WorkData>(), left[0])
        assertTrue("the files are deleted", works.none { File(it.workPath).exists() })
    }
}
