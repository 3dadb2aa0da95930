package com.tallerex.quabevo.activity.avatarpackorder

import android.graphics.BitmapFactory
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.avatar.adapter.AvatarOrderAdapter
import app.avatar.result.AvatarResultRepository
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.PreferenceStore
import app.prefs.delegate.isVip
import com.android.billingclient.api.TestStore
import com.luck.picture.lib.entity.LocalMedia
import com.tallerex.quabevo.MainActivity
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.avatarentrance.AvatarEntranceActivity
import com.tallerex.quabevo.activity.avatarpackresult.AvatarPackResultActivity
import com.tallerex.quabevo.activity.avatarpurchase.PurchaseAvatarActivity
import com.tallerex.quabevo.activity.gender.GenderActivity
import com.tallerex.quabevo.activity.mediaselect.MediaSelectActivity
import com.tallerex.quabevo.closeStarted
import com.tallerex.quabevo.openStarted
import com.tallerex.quabevo.startFromLauncher
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import testsupport.StubServer
import testsupport.assertRowsLaidOut
import testsupport.awaitMain
import testsupport.drawScreen

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AvatarPackOrderActivityTest {

    @After
    fun leaveApp() = closeStarted()

    /**
     * An avatar pack ordered from the home row (8 photos uploaded, gender, submit) is listed while it
     * is made (a second order is refused meanwhile); once done, its row opens the purchase screen,
     * whose "unlock all" ends unbought.
     */
    @Test
    fun orderFromTheHomeRowIsListedAndWhenDoneOpensThePurchase() {
        // native graphics sets up its JNI constants at the first file decode: here, on the main
        // thread (the order's result search decodes on an io thread, where that setup aborted the JVM)
        BitmapFactory.decodeFile("stubs/server/data/media/cover/cover_201.jpg")
        PreferenceStore.preferences!!.edit().clear().commit()
        StubServer.ensureRunning()
        TestStore.reset()
        val main = startFromLauncher(quietMillis = Long.MAX_VALUE) { it is MainActivity } as MainActivity
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_agree).performClick()
        var row: RecyclerView? = null
        awaitMain("the home row", 10) { row = main.findViewById(R.id.rv_anime_cate); row?.isShown == true && row!!.findViewHolderForAdapterPosition(1) != null }
        generateSequence { shadowOf(main).nextStartedActivity }.count()     // what the start opened
        row!!.findViewHolderForAdapterPosition(1)!!.itemView.performClick()     // the avatar category

        val entrance = openStarted(AvatarEntranceActivity::class.java)
        entrance.binding.tvGenerate.performClick()
        val pick = shadowOf(entrance).nextStartedActivityForResult
        val picker = openStarted(MediaSelectActivity::class.java)
        for (id in 1L..8L) {
            val photo = File(picker.cacheDir, "photo$id.jpg")
            File("stubs/server/data/media/cover/cover_201.jpg").copyTo(photo, true)
            picker.onMediaClicked(LocalMedia().apply { setId(id); path = photo.path; realPath = photo.path })
        }
        picker.binding.viewPhotoSelected.binding.tvFinishSelected.performClick()
        awaitMain("the photos uploaded", 30) { picker.isFinishing }
        shadowOf(entrance).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        val gender = openStarted(GenderActivity::class.java)
        gender.binding.nextContainer.performClick()
        openStarted(MainActivity::class.java)     // the order is placed

        // back on the gender screen, a second order is refused while the first is made
        gender.binding.nextContainer.performClick()
        awaitMain("the order in progress told", 10) { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_center)?.text == gender.getString(R.string.one_avatar_task_processing) }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        val making = openStarted(AvatarPackOrderActivity::class.java)
        awaitMain("the order listed", 10) { making.binding.order.adapter!!.itemCount == 1 }
        assertRowsLaidOut(making.binding.order)
        drawScreen(making, "avatar-orders-making")

        // coming back later, the order is done: its pictures are looked through and kept
        entrance.binding.tvSeeOrder.performClick()
        val done = openStarted(AvatarPackOrderActivity::class.java)
        val rows = done.binding.order.adapter as AvatarOrderAdapter
        fun order() = rows.orders.firstOrNull()
        awaitMain("the order done", 30) { order()?.status == 2 && AvatarResultRepository.loadSavedResult(order()) != null }
        assertEquals(3, order()!!.packet_id)
        assertRowsLaidOut(done.binding.order)
        drawScreen(done, "avatar-orders-done")
        done.binding.order.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val purchase = openStarted(PurchaseAvatarActivity::class.java)
        drawScreen(purchase, "avatar-purchase")
        purchase.binding.unlockAll.performClick()
        awaitMain("the purchase's end", 10) { ShadowLog.getLogsForTag("purchaseItem").any { it.msg.startsWith("onError") } }
        assertFalse(AppPrefs.isVip)
        assertFalse(purchase.isFinishing)
        assertEquals(null, generateSequence { shadowOf(purchase).nextStartedActivity }.firstOrNull { it.component?.className == AvatarPackResultActivity::class.java.name })

        // an order the server has unlocked (it does so only for a verified purchase, which the stub
        // never gives) opens its results from the list
        order()!!.result!!.forEach { it.lock = 0 }
        done.binding.order.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val results = openStarted(AvatarPackResultActivity::class.java)
        awaitMain("the result pictures", 10) { results.binding.rvResult.findViewHolderForAdapterPosition(0) != null }
        assertRowsLaidOut(results.binding.rvResult)
        drawScreen(results, "avatar-results")
    }
}
