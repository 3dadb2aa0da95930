package com.tallerex.quabevo.customviews

import androidx.appcompat.view.ContextThemeWrapper
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.isVip
import com.tallerex.quabevo.R
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DownloadViewTest {

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.QuabevoTheme)

    @After
    fun notVip() {
        AppPrefs.isVip = false
    }

    /** A VIP template is locked behind the VIP offer for a user who is not VIP, and only then. */
    @Test
    fun vipTemplatesAreLockedForUsersWhoAreNotVip() {
        val view = DownloadView(context)
        val vipTemplate = QuabeVoTemplateModel(vip = 1)
        val freeTemplate = QuabeVoTemplateModel(vip = 0)
        fun label() = view.binding.tvAction.text.toString()

        AppPrefs.isVip = false
        view.updateMakeEffectButton(vipTemplate)
        assertEquals(context.getString(R.string.free_to_vip), label())
        view.updateFreeChangeFaceButton(vipTemplate)
        assertEquals(context.getString(R.string.free_to_vip), label())
        view.updateUnlockButton(false)
        assertEquals(context.getString(R.string.unlock_and_save), label())

        view.updateMakeEffectButton(freeTemplate)
        assertEquals(context.getString(R.string.make_the_effect), label())
        view.updateUnlockButton(true)
        assertEquals(context.getString(R.string.change_face_one_key), label())

        AppPrefs.isVip = true
        view.updateMakeEffectButton(vipTemplate)
        assertEquals(context.getString(R.string.make_the_effect), label())
        view.updateFreeChangeFaceButton(vipTemplate)
        assertEquals(context.getString(R.string.change_face_one_key), label())
        view.updateUnlockButton(false)
        assertEquals(context.getString(R.string.change_face_one_key), label())
    }
}
