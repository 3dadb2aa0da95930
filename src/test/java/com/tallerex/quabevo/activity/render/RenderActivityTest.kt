package com.tallerex.quabevo.activity.render

import android.app.Activity
import app.database.DatabaseProvider
import app.effect.category.CategoryType
import app.mediaselect.MediaSelectMode
import app.net.sign.ApiClient
import app.template.store.TemplateEffectManager
import com.tallerex.quabevo.activity.mediaselect.MediaSelectActivity
import com.tallerex.quabevo.database.entity.TemplateMaterials
import java.io.File
import java.net.URL
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StubServer
import testsupport.assertRowsLaidOut
import testsupport.awaitMain

@RunWith(RobolectricTestRunner::class)
class RenderActivityTest {

    /** A slideshow template from the server opens the editor with its two pictures in the strip, and asks for them. */
    @Test
    fun slidesTemplateListsItsMaterialsAndAsksForThePictures() {
        StubServer.ensureRunning()
        val template = ApiClient.getApi().getProductList(mapOf()).blockingFirst().data.product_list!!
            .first { it.not_shot == CategoryType.Slides.ordinal }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val json = File(host.cacheDir, "material.json").apply { writeText(URL(template.material!!).readText()) }
        var materials: TemplateMaterials? = null
        thread {
            TemplateEffectManager.importMaterials(json.path, template)
            materials = DatabaseProvider.database.settingsDao().findById(template.id.toString()).blockingFirst()
        }.join()
        RenderActivity.launch(host, template, materials!!)
        val screen = Robolectric.buildActivity(RenderActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val strip = screen.binding.materialsList
        awaitMain("the material strip") { strip.findViewHolderForAdapterPosition(0) != null }
        assertEquals(2, strip.adapter!!.itemCount)
        assertRowsLaidOut(strip)

        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(MediaSelectActivity::class.java.name, pick.intent.component!!.className)
        assertEquals(MediaSelectMode.MULTI_PIC.ordinal, pick.intent.getIntExtra("key_mode", -1))
        assertEquals(2, pick.intent.getIntExtra("key_count", -1))
    }
}
