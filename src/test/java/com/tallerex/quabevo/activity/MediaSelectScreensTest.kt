/*
 * Drives the avatar entrance screen under Robolectric. A bare host activity starts it, and the
 * recorded intent is replayed into a real screen. The generate button's picker request is checked
 * for mode and count. A result built by hand is then handed back, and it must lead on to the
 * gender screen. No real picker runs: the test only inspects the intents the shadows recorded.
 */
package com.tallerex.quabevo.activity

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.mediaselect.MediaSelectMode
import com.luck.picture.lib.entity.LocalMedia
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.avatarentrance.AvatarEntranceActivity
import com.tallerex.quabevo.activity.avatartip.AvatarTipActivity
import com.tallerex.quabevo.activity.gender.GenderActivity
import com.tallerex.quabevo.activity.mediaselect.MediaSelectActivity
import com.tallerex.quabevo.activity.render.RenderActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.awaitMain

/**
 * Each test builds its screens from recorded intents, so nothing opens a real picker or camera.
 */
@RunWith(RobolectricTestRunner::class)
class MediaSelectScreensTest {

    /** The avatar entrance asks the picker for 8 avatar photos and hands their URLs to the gender screen. */
    @Test
    fun avatarEntrancePicksPhotosThenOpensGender() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AvatarEntranceActivity.start(host)
        val screen = Robolectric.buildActivity(AvatarEntranceActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // wantPacket is read straight after setup, before any tap, so 3 is the value the screen
        // holds from its plain start.
        assertEquals(3, screen.wantPacket)

        screen.binding.tvGenerate.performClick()
        // nextStartedActivityForResult keeps the request together with its intent, so
        // receiveResult below can deliver the reply against that same request.
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(MediaSelectActivity::class.java.name, pick.intent.component!!.className)
        assertEquals(MediaSelectMode.MULTI_PIC_FOR_AVATAR.ordinal, pick.intent.getIntExtra("key_mode", -1))
        assertEquals(8, pick.intent.getIntExtra("key_count", -1))

        // The reply carries a JSON array string of URLs under the key from
        // AvatarTipActivity.getTipId(). Receiving it with RESULT_OK is what must make the screen
        // start the gender screen, which is checked next.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra(AvatarTipActivity.getTipId(), "[\"u1\"]"))
        assertEquals(GenderActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
