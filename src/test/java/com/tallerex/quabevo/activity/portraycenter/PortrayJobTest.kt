/*
 * Runs the portrait flow end to end on a fixed 360x800dp screen. The flow goes from the launcher
 * and the Me tab to the portrait centre, then through 5-picture profiles made in the media picker
 * and a style picked from a dialog. It continues through profile choice, the purchase screen and a
 * job sent to the stub server. Each step opens the next screen, which openStarted takes from the
 * started activities. Both tests first clear preferences and the app's view model store and mark
 * the entrance screen as seen, so no earlier profile or VIP state carries over. @After runs
 * closeStarted and resets TestStore.
 */
package com.tallerex.quabevo.activity.portraycenter

import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import app.dialog.appViewModelStore
import app.net.sign.ApiClient
import app.portray.PortrayTaskPoller
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.PreferenceStore
import app.prefs.delegate.alreadyShowInduceDialog
import app.prefs.delegate.androidId
import app.prefs.delegate.isVip
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.TestStore
import com.luck.picture.lib.entity.LocalMedia
import com.tallerex.quabevo.MainActivity
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.choosemultiprofile.ChooseMultiProfileActivity
import com.tallerex.quabevo.activity.choosesingleprofile.ChooseSingleProfileActivity
import com.tallerex.quabevo.activity.portraymediaselect.PortrayMediaSelectActivity
import com.tallerex.quabevo.activity.portraypurchase.PurchasePortrayActivity
import com.tallerex.quabevo.closeStarted
import com.tallerex.quabevo.openStarted
import com.tallerex.quabevo.shownTexts
import com.tallerex.quabevo.startFromLauncher
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import testsupport.StubServer
import testsupport.assertRowsLaidOut
import testsupport.awaitMain
import testsupport.drawScreen

/**
 * Native graphics mode lets bitmaps really encode and draw, and the fixed qualifiers give every
 * run the same layout.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class PortrayJobTest {

    @After
    fun leaveApp() {
        closeStarted()
        TestStore.reset()
    }

    /**
     * Writes a 360x480 PNG whose red channel is 40*i, so each of the five pictures differs (i=5
     * gives red 200). It returns the picture as a file Uri with the PNG mime type.
     */
    private fun picture(i: Int): LocalMedia {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "face$i.png")
        Bitmap.createBitmap(360, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(40 * i, 90, 160)) }
            .let { bitmap -> file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        return LocalMedia().apply { id = i.toLong(); path = Uri.fromFile(file).toString(); mimeType = "image/png" }
    }

    /**
     * Null until the profile fragment has a view, which is why callers poll on it instead of
     * reading it once.
     */
    private fun MainActivity.portraits() = profileFragment.view?.findViewById<View>(R.id.tv_portraits)

    /** Starts the app from its launcher, agrees to the terms and shows the Me tab. */
    private fun startAtTheMeTab(): MainActivity {
        StubServer.ensureRunning()
        // The cast holds because the predicate accepts only a MainActivity.
        val main = startFromLauncher(quietMillis = Long.MAX_VALUE) { it is MainActivity } as MainActivity
        // The latest dialog is taken to be the terms dialog shown at start; its agree button must
        // be clicked before the tab switch.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_agree).performClick()
        main.binding.navBottom.selectedItemId = R.id.item_mine_profile
        // A width above 0 shows the control is laid out as well as visible, so the click that
        // follows lands on it.
        awaitMain("the Me tab's portraits control") { main.portraits()?.isShown == true && main.portraits()!!.width > 0 }
        return main
    }

    /** Picks 5 pictures in the opened picker and makes them a profile. */
    private fun makeProfile() {
        val picker = openStarted(PortrayMediaSelectActivity::class.java)
        for (i in 1..5) {
            picker.onMediaClicked(picture(i))
            // Each click starts a face crop. The loop waits for the selection to reach i, so the
            // next click comes only after the previous picture was taken.
            awaitMain("picture $i's face", 20) { picker.mediaViewModel.selectedMedia.value?.size == i }
        }
        // Next is pressed with exactly 5 pictures, the least the profile picker accepts.
        picker.binding.viewPhotoSelected.btnNext.performClick()
    }

    /**
     * Me tab -> portrait centre -> a new profile of 5 pictures -> Explore -> a one-profile style
     * picked from the offered list -> its profile -> a second profile added from there comes back to
     * that screen chosen -> the purchase screen shows the style's result count, and a VIP's job goes
     * out with that style and profile and lists in the centre.
     */
    @Test
    fun portraitJobFromTheMeTab() {
        PreferenceStore.preferences!!.edit().clear().commit()
        PreferenceStore.alreadyShowInduceDialog = true   // the user has seen the entrance screen
        RuntimeEnvironment.getApplication().appViewModelStore.clear()
        // The poller's result list outlives a test, so an earlier test's result would otherwise
        // show in the centre.
        PortrayTaskPoller.resultListLiveData.value = null
        TestStore.reset()
        // Owning the yearly subscription lets the app find the user VIP through the store, which
        // the purchase step waits for.
        TestStore.own("weshot_yearly", ProductType.SUBS)
        val main = startAtTheMeTab()
        drawScreen(main, "me-tab-portraits")
        main.portraits()!!.performClick()

        val centre = openStarted(PortrayCenterActivity::class.java)
        // While no profile exists, row 0 of rvProfile is the new-profile entry.
        awaitMain("the new-profile row") { centre.binding.rvProfile.findViewHolderForAdapterPosition(0) != null }
        centre.binding.rvProfile.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        makeProfile()
        // After makeProfile the centre is back on top; the new profile is read from its view model
        // rather than its rows.
        val centreAgain = openStarted(PortrayCenterActivity::class.java)
        awaitMain("the new profile", 20) { centreAgain.portrayViewModel!!.profileList.value?.size == 1 }
        val profile = centreAgain.portrayViewModel!!.profileList.value!![0]
        assertEquals(5, profile.photos.size)

        centreAgain.binding.btnExplore.performClick()
        val styles = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(styles.isShowing)
        // Reads the offered style names from the dialog's adapter. The order matters: this test
        // clicks item 0 (Studio) and the couple test clicks item 1.
        val names = (0 until styles.listView.adapter.count).map { styles.listView.adapter.getItem(it).toString() }
        assertEquals(listOf("Studio portrait", "Couple portrait"), names)
        shadowOf(styles).clickOnItem(0)

        val choose = openStarted(ChooseSingleProfileActivity::class.java)
        // The only profile is chosen by default once the screen has loaded it.
        awaitMain("the profile chosen") { choose.selectedProfile?.id == profile.id }
        choose.binding.tvAddProfile.performClick()
        makeProfile()
        // Adding a profile from this screen returns to the same instance, so its chosen profile
        // can still be read.
        assertSame(choose, openStarted(ChooseSingleProfileActivity::class.java))
        // The added profile replaces the first as the chosen one, told apart by its id.
        awaitMain("the added profile chosen", 20) { choose.selectedProfile.let { it != null && it.id != profile.id } }
        choose.binding.llNext.performClick()
        val purchase = openStarted(PurchasePortrayActivity::class.java)
        // Both conditions are polled together. VIP comes from the owned subscription, and the
        // style's 4 results must appear, formatted by result_count_photos, among all texts in the
        // window.
        awaitMain("VIP from the store and the style's 4 results shown", 10) {
            AppPrefs.isVip && purchase.getString(R.string.result_count_photos, 4) in shownTexts(purchase.window.decorView)
        }
        drawScreen(purchase, "portrait-purchase")

        purchase.binding.llNext.performClick()
        // A lambda, so each poll fetches the job list from the stub server anew.
        val jobs = { ApiClient.getApi().getPortrayJobList(mutableMapOf()).blockingFirst().data.list }
        awaitMain("the job at the server", 10) { jobs().isNotEmpty() }
        // The single job carries style id 1, which the stub server gives the Studio portrait style
        // picked at item 0.
        assertEquals(1, jobs().single().style_id)

        // Opening the centre again from the Me tab lists the job as an order row named by its
        // style.
        main.portraits()!!.performClick()
        val listed = openStarted(PortrayCenterActivity::class.java)
        awaitMain("the job listed", 10) { listed.binding.rvOrder.findViewHolderForAdapterPosition(0) != null }
        assertRowsLaidOut(listed.binding.rvOrder)
        assertTrue("Studio portrait" in shownTexts(listed.binding.rvOrder))
    }

    /** A two-profile style picked with no profile yet: the profile made for it fills the first slot. */
    @Test
    fun coupleStyleGetsTheProfileMadeForIt() {
        PreferenceStore.preferences!!.edit().clear().commit()
        PreferenceStore.alreadyShowInduceDialog = true
        // A new androidId makes the stub server see a device without profiles, so the profile made
        // below is the only one.
        PreferenceStore.androidId = "a device with no profile"
        RuntimeEnvironment.getApplication().appViewModelStore.clear()
        startAtTheMeTab().portraits()!!.performClick()
        openStarted(PortrayCenterActivity::class.java).binding.btnExplore.performClick()
        // Item 1 is the two-profile Couple style; with no profile yet, the picker opens straight
        // away.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)

        makeProfile()
        val choose = openStarted(ChooseMultiProfileActivity::class.java)
        awaitMain("the new profile in the first slot", 20) {
            // The first slot must hold the one listed profile, compared by id; with more than one
            // profile, singleOrNull gives null and the wait fails.
            choose.firstProfile != null && choose.firstProfile?.id == choose.viewModel?.profileList?.value?.singleOrNull()?.id
        }
        drawScreen(choose, "couple-profile")
    }
}
