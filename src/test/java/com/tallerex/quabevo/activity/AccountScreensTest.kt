package com.tallerex.quabevo.activity

import android.app.Activity
import android.view.View
import app.net.sign.ApiClient
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.bindingphonenumberfull.BindingPhoneNumberFullScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.StubServer
import testsupport.awaitMain

// A sandbox of its own: the app's singletons start fresh, whatever ran before.
@Config(instrumentedPackages = ["com.tallerex.quabevo.sandbox.account"])
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {

    /** Binding a phone: the code is asked from the server, a wrong code is refused, the right one binds and closes. */
    @Test
    fun phoneCodeRequestedAndVerified() {
        StubServer.ensureRunning()
        val phone = "13800001111"
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        BindingPhoneNumberFullScreenActivity.start(host, BindingPhoneNumberFullScreenActivity.MODE_BIND)
        val screen = Robolectric.buildActivity(BindingPhoneNumberFullScreenActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val b = screen.binding
        assertEquals("绑定手机号", b.tvTitle.text.toString())
        assertFalse(b.tvVerifyStatus.isSelected)

        b.etInputPhoneNumber.setText(phone)
        assertTrue(b.tvVerifyStatus.isSelected)
        b.tvVerifyStatus.performClick()
        awaitMain("the code sent") { b.tvBindingStatus.visibility == View.VISIBLE && b.tvBindingStatus.text.isNotEmpty() }
        assertEquals(screen.getString(R.string.verify_code_sended), b.tvBindingStatus.text.toString())

        b.etInputVerifyCode.setText("0000")
        assertTrue(b.tvBinding.isEnabled)
        b.tvBinding.performClick()
        awaitMain("the refusal") { b.tvBindingStatus.isSelected }
        assertFalse(screen.isFinishing)

        // The text message: the stand-in server answers each code request with the code it sent.
        val code = (ApiClient.getApi().getPhoneCode(mapOf("telephone" to phone, "type" to 1)).blockingFirst().data as Map<*, *>)["code"].toString()
        b.etInputVerifyCode.setText(code)
        assertTrue(b.tvBinding.isEnabled)
        b.tvBinding.performClick()
        awaitMain("the binding") { screen.isFinishing }
        assertEquals("绑定号码成功", ShadowToast.getTextOfLatestToast())
    }
}
