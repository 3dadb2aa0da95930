package com.tallerex.quabevo.activity.previewtemplate

import android.app.Activity
import android.content.Intent
import app.changeface2.TemplateTaskManager
import app.database.DatabaseProvider
import app.effect.category.CategoryType
import app.net.sign.ApiClient
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.avatar
import app.prefs.delegate.avatarFromCamera
import app.repository.UserDataRepository
import com.tallerex.quabevo.activity.changeface.ChangeFaceActivity
import com.tallerex.quabevo.activity.export.ExportActivity
import com.tallerex.quabevo.activity.mediaselect.MediaSelectActivity
import com.tallerex.quabevo.database.entity.WorkData
import java.io.File
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StubServer
import testsupport.awaitMain

@RunWith(RobolectricTestRunner::class)
class FaceSwapTest {

    /** The next started activity of class [cls], skipping others; null when none is started yet. */
    private fun started(cls: Class<*>): Intent? {
        val shadow = shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
        while (true) {
            val intent = shadow.nextStartedActivity ?: return null
            if (intent.component?.className == cls.name) return intent
        }
    }

    private fun works(): List<WorkData> {
        var list: List<WorkData> = emptyList()
        thread { list = UserDataRepository.getAllWorks().orEmpty() }.join()
        return list
    }

    /** A face template and a face picture from the album: the server swaps the face, the result opens in ExportActivity and is kept as a work. */
    @Test
    fun serverFaceSwapOpensTheResultAndKeepsAWork() {
        StubServer.ensureRunning()
        thread { DatabaseProvider.database.clearAllTables() }.join()     // a new user: no saved face
        AppPrefs.avatarFromCamera = false
        AppPrefs.avatar = ""
        TemplateTaskManager.onFinish()     // and no swap of an earlier test under way
        val template = ApiClient.getApi().getProductById(mapOf("id" to 105)).blockingFirst().data.product_info!!
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TemplatePreviewActivity.launch(host, 0, CategoryType.Face.ordinal, listOf(template), "Face")
        val preview = Robolectric.buildActivity(TemplatePreviewActivity::class.java, started(TemplatePreviewActivity::class.java)).setup().get()

        preview.binding.downloadView.performClick()     // no face yet: the album opens
        val pick = generateSequence { shadowOf(preview).nextStartedActivityForResult }
            .first { it.intent.component?.className == MediaSelectActivity::class.java.name }
        val face = File(preview.cacheDir, "face.jpg")
        File("stubs/server/data/media/cover/cover_201.jpg").copyTo(face, true)
        shadowOf(preview).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("keyCutoutPath", face.path))

        var progress: Intent? = null
        awaitMain("the swap's progress screen") { started(ChangeFaceActivity::class.java)?.also { progress = it } != null }
        assertEquals(AppPrefs.avatar, preview.viewModel.facePath.value)     // the face used becomes the saved face
        Robolectric.buildActivity(ChangeFaceActivity::class.java, progress).setup()
        var export: Intent? = null
        awaitMain("the swapped picture", 40) { started(ExportActivity::class.java)?.also { export = it } != null }
        val result = export!!.getStringExtra("path")!!
        assertEquals(face.length(), File(result).length())
        awaitMain("the work kept") { works().any { it.workPath == result } }
    }
}
