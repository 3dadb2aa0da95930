/*
 * Follows a new user's first start into the entrance offer. After the agreement, the main screen
 * must start EntranceActivity and mark the offer as shown. The offer's view model must load
 * product 105 from the stub server. A selfie returned from the camera screen must then start the
 * face swap with that product and close the offer. The test waits for TemplateTaskManager to see
 * the server accept the swap and report it complete. It then ends the task so that no swap runs on
 * after the test.
 */
package com.tallerex.quabevo.activity.entrance

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.changeface2.ChangeFaceTaskState
import app.changeface2.TemplateTaskManager
import app.prefs.delegate.alreadyShowInduceDialog
import app.prefs.delegate.PreferenceStore
import c.t.a.p.detail.ProductDetailViewModel
import com.tallerex.quabevo.MainActivity
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.brinenex.BrineNexActivity
import com.tallerex.quabevo.activity.changeface.ChangeFaceActivity
import com.tallerex.quabevo.closeStarted
import com.tallerex.quabevo.startFromLauncher
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.StubServer
import testsupport.awaitMain

@RunWith(RobolectricTestRunner::class)
class EntranceActivityTest {

    @After
    fun leaveApp() = closeStarted()

    /**
     * A new user's first start opens the entrance offer, which loads the config's product with
     * get_product_by_id; the selfie taken from it starts the face swap with that product.
     */
    @Test
    fun offerLoadsItsProductAndTheSelfieStartsTheSwap() {
        // Clearing preferences makes the user new, which is the case in which the offer opens.
        PreferenceStore.preferences!!.edit().clear().commit()
        StubServer.ensureRunning()
        val main = startFromLauncher(quietMillis = Long.MAX_VALUE) { it is MainActivity }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_agree).performClick()
        // Takes recorded intents from the main screen until the offer's appears, skipping any
        // screens started before it.
        val opened = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == EntranceActivity::class.java.name }
        assertTrue("the offer opens once", PreferenceStore.alreadyShowInduceDialog)
        val controller = Robolectric.buildActivity(EntranceActivity::class.java, opened).setup()
        val entrance = controller.get()
        try {
            // ViewModelProvider on the activity returns the instance the screen itself uses, so
            // productInfo reflects the screen's own load.
            val product = ViewModelProvider(entrance)[ProductDetailViewModel::class.java].productInfo
            awaitMain("the offer's product", seconds = 15) { product.value != null }
            assertEquals(105, product.value!!.id)

            entrance.binding.btnContinue.performClick()
            val camera = shadowOf(entrance).nextStartedActivityForResult
            assertEquals(BrineNexActivity::class.java.name, camera.intent.component!!.className)
            val selfie = File(entrance.cacheDir, "selfie.jpg")
            // A small blank 64 by 64 JPEG is written to the cache so that the returned selfie path
            // points at a real image file.
            selfie.outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            shadowOf(entrance).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra(BrineNexActivity.getKeyResultPath(), selfie.path))

            assertEquals(ChangeFaceActivity::class.java.name, shadowOf(entrance).nextStartedActivity.component!!.className)
            assertTrue("the offer closes", entrance.isFinishing)
            assertEquals(105, TemplateTaskManager.getTaskRecord()!!.template.id)
            // The task record's id is awaited until it is no longer "0", which the test takes as
            // the server having accepted the swap.
            awaitMain("the server took the swap", seconds = 20) { TemplateTaskManager.getTaskRecord()!!.id != "0" }
            awaitMain("the swap done", seconds = 30) { TemplateTaskManager.getState() == ChangeFaceTaskState.COMPLETE }
            TemplateTaskManager.onFinish()    // as the result screen does, so no swap runs on
        } finally {
            controller.pause().stop().destroy()
        }
    }
}
