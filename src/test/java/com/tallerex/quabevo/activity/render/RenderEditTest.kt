/*
 * Drives the template render screen's edits against the stub server. open() downloads a template
 * by id, reads its materials row from the database and launches RenderActivity as the preview
 * screen would. Most child screens (picker, text input, key-frame editor, video crop) are not run.
 * Their intents are taken from the started-for-result queue, and answers are handed back with
 * receiveResult. The tests cover picture cropping, the server's text check, engine events, a
 * failed compose, the recording given to the key-frame screen, and the crop box reset when a
 * slot's video is replaced.
 */
package com.tallerex.quabevo.activity.render

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.database.DatabaseProvider
import app.net.sign.ApiClient
import app.preview.media.RenderViewModel
import com.luck.picture.lib.entity.LocalMedia
import com.ralvarex.video.nativejni.VideoNative
import com.ralvarex.video.record.NewRecordActivity
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.ajdustevent.AdjustEventActivity
import com.tallerex.quabevo.activity.crop.CropImageActivity
import com.tallerex.quabevo.activity.croptrimvideo.CropTrimVideoActivity
import com.tallerex.quabevo.activity.inputext.InputTextActivity
import com.tallerex.quabevo.activity.mediaselect.MediaSelectActivity
import com.tallerex.quabevo.database.entity.TemplateMaterials
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import com.tallerex.quabevo.models.RenderInfo
import com.tallerex.quabevo.models.RenderType
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import testsupport.StubServer
import testsupport.assertRowsLaidOut
import testsupport.awaitMain

/**
 * Native graphics mode lets the PNG pictures encode and decode, so the crop view gets a real
 * drawable.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RenderEditTest {

    /**
     * Each picture is a real single-colour 360x640 PNG given as a file Uri string, so the render
     * screen can decode it.
     */
    private fun picture(name: String, color: Int): LocalMedia {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "$name.png")
        val bitmap = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return LocalMedia().apply { path = Uri.fromFile(file).toString(); mimeType = "image/png" }
    }

    /** A stub template, downloaded as the preview screen does, handed on (after [handOn]) to the render screen. */
    private fun open(id: Int, handOn: (TemplateMaterials) -> Unit = {}): RenderActivity {
        StubServer.ensureRunning()
        val template = ApiClient.getApi().getProductById(mapOf("id" to id)).blockingFirst().data.product_info!!
        var downloaded: QuabeVoTemplateModel? = null
        // The download callback comes later, so the test polls until the model is set; only then
        // is the materials row looked up.
        template.downloadTemplate { model, _ -> downloaded = model }
        awaitMain("the template download", 20) { downloaded != null }
        // handOn can change the materials before launch; keyFrameScreenGetsTheRecording sets a
        // recording's input path this way. The row is looked up by the id as a string.
        val materials = DatabaseProvider.database.settingsDao().findById("$id").blockingFirst().also(handOn)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        RenderActivity.launch(host, template, materials)
        return Robolectric.buildActivity(RenderActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    /** The next screen of class [cls] that [screen] opened for a result. */
    private fun opened(screen: RenderActivity, cls: Class<*>): Intent =
        generateSequence { shadowOf(screen).nextStartedActivityForResult }.first { it.intent.component?.className == cls.name }.intent

    /** The user's answer to the media picker the screen opened. */
    private fun pick(screen: RenderActivity, vararg media: LocalMedia) {
        val pick = opened(screen, MediaSelectActivity::class.java)
        // The pictures go back under mediaListKey, the key MediaSelectActivity's single pick
        // returns under.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, Intent().putParcelableArrayListExtra(RenderActivity.mediaListKey, arrayListOf(*media)))
    }

    /** The slideshow template 101 with two pictures picked. */
    private fun openSlides(): RenderActivity {
        // The render screen opens the picker by itself on launch, and pick answers it with the two
        // pictures.
        val screen = open(101)
        val picked = arrayOf(picture("first", Color.RED), picture("second", Color.BLUE))
        pick(screen, *picked)
        // Both pictures must land in some slot; their order among slots is not checked.
        awaitMain("the pictures in their slots", 20) { screen.viewModel.renderInfos.map { it.originStoryPath } .containsAll(picked.map { it.path }) }
        awaitMain("the slot row") { screen.binding.materialsList.findViewHolderForAdapterPosition(0) != null }
        assertRowsLaidOut(screen.binding.materialsList)
        return screen
    }

    private fun tapSlot(screen: RenderActivity, slot: RenderInfo) {
        // The row is found by the slot's index in the adapter's items; if the slot is absent,
        // indexOf gives -1 and the wait below fails.
        val position = (screen.binding.materialsList.adapter as app.preview.render.RenderListAdapter).items!!.indexOf(slot)
        // Scrolling first brings an off-screen slot's row into the layout, since only laid-out
        // rows have a view holder.
        screen.binding.materialsList.scrollToPosition(position)
        awaitMain("the slot's row") { screen.binding.materialsList.findViewHolderForAdapterPosition(position) != null }
        screen.binding.materialsList.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun slotTapOpensCropWithItsPictureAndTheCropReplacesTheSlot() {
        val screen = openSlides()
        // img1 is a picture slot of template 101 holding one of the two picked pictures.
        val slot = screen.viewModel.renderInfos.first { it.renderMapKey == "img1" }
        val picked = slot.originStoryPath
        tapSlot(screen, slot)
        screen.binding.adjustLayout.performClick()
        val crop = shadowOf(screen).nextStartedActivityForResult
        assertEquals(CropImageActivity::class.java.name, crop.intent.component!!.className)
        assertEquals(picked, crop.intent.getStringExtra(CropImageActivity.originPathKey))

        val cropScreen = Robolectric.buildActivity(CropImageActivity::class.java, crop.intent).setup().get()
        // The crop view loads its picture asynchronously, so confirm is pressed only once it has a
        // drawable.
        awaitMain("the picture in the crop view", 20) { cropScreen.binding.ucrop.cropImageView.drawable != null }
        cropScreen.binding.tvConfirm.performClick()
        awaitMain("the crop saved", 20) { shadowOf(cropScreen).resultCode == Activity.RESULT_OK }
        // The crop screen's own result intent goes back to the render screen, as the system would
        // deliver it after the screen finishes.
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropScreen).resultIntent)
        val out = shadowOf(cropScreen).resultIntent.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri")!!
        // The slot's story becomes the crop output's file path, while originStoryPath keeps the
        // picked picture.
        assertEquals(out.path, slot.story)
        assertTrue(File(slot.story).length() > 0)
        assertEquals(picked, slot.originStoryPath)
    }

    @Test
    fun rejectedTextStopsTheSaveWithTheServersMessage() {
        val screen = openSlides()
        val text = screen.viewModel.renderInfos.first { it.renderMapKey == "text1" }
        tapSlot(screen, text)
        val input = shadowOf(screen).nextStartedActivityForResult
        assertEquals(InputTextActivity::class.java.name, input.intent.component!!.className)
        // The slot takes the input screen's text as its story at once, before any server check.
        shadowOf(screen).receiveResult(input.intent, Activity.RESULT_OK, Intent().putExtra(InputTextActivity.resultKey, "A badword party"))
        assertEquals("A badword party", text.story)

        // The text is checked on save. The server rejects it, and the toast names the word through
        // illegal_text_prefix.
        screen.binding.confirmText.performClick()
        awaitMain("the server's answer", 10) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(screen.getString(R.string.illegal_text_prefix, "badword"), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun engineEventsReachTheScreensHandlers() {
        val screen = openSlides()
        // The callback of the engine the renderer uses is called directly with engine event codes,
        // as native rendering would call it.
        val engine = screen.renderer.ensureEngine()
        // The guide is made visible first so the READY event's effect of hiding it can be seen.
        screen.binding.replaceArrowGuide.visibility = View.VISIBLE
        engine.callback.onEngineEvent(VideoNative.ENGINE_EVENT_VIDEORENDER_READY, null)
        awaitMain("the first frame handled") { screen.binding.replaceArrowGuide.visibility == View.INVISIBLE }
        // The end event shows the guide and the play icon again and marks the engine finished.
        engine.callback.onEngineEvent(VideoNative.ENGINE_EVENT_VIDEORENDEREND, null)
        awaitMain("the end handled") { screen.binding.replaceArrowGuide.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, screen.binding.videoControlIcon.visibility)
        assertTrue(engine.finished)
    }

    /** Composing cannot draw here (no encoder surface or EGL): the record screen ends at a message, and leaving it goes back. */
    @Test
    fun failedComposeEndsAtAMessageTheUserCanLeave() {
        val screen = openSlides()
        // A new ArrayList holding the same RenderInfo objects as the view model.
        val infos = ArrayList(screen.viewModel.renderInfos)
        NewRecordActivity.launch(screen, infos, screen.renderer.template, true, "", 1f, false)
        val record = Robolectric.buildActivity(NewRecordActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        // Composing fails in this environment, so the test waits for the failure dialog, not for
        // any output file.
        awaitMain("the failure message", 20) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(record.getString(R.string.failed_task), shadowOf(dialog).message.toString())
        // Pressing the dialog's positive button must finish the record screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitMain("the record screen closed") { record.isFinishing }
    }

    /** Fx 102's recording, handed on as the recording screen does, is the key-frame screen's video and the input of its speed points. */
    @Test
    fun keyFrameScreenGetsTheRecording() {
        // The file is not a playable video; its 2000 ms duration comes only from the metadata
        // registered for its path.
        val recording = File(RuntimeEnvironment.getApplication().cacheDir, "recording.mp4").apply { writeBytes(ByteArray(16)) }
        ShadowMediaMetadataRetriever.addMetadata(recording.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000")
        // handOn sets the record-video material's input path before launch, as the recording
        // screen hands over its file.
        val screen = open(102) { materials -> materials.materials!!.first { it.userInputType == RenderType.RECORD_VIDEO.value }.inputPath = recording.path }
        screen.binding.keyFrameText.performClick()
        val adjust = opened(screen, AdjustEventActivity::class.java)
        assertEquals(recording.path, adjust.getStringExtra("key_video_path"))
        // Builds the speed JSON for slot img1. Its last point's end must be the last key point's
        // time fraction times the 2 s duration, so a fraction of 0.5 gives an end of 1.0.
        val speed = JSONObject(RenderViewModel.buildAdjustSpeedJson(screen.viewModel.renderInfos, "img1")).getJSONArray("userconfigPointAllTime")
        val lastPoint = screen.viewModel.currentRenderInfo()!!.adjustSpeedModel.last().timeFraction
        assertEquals(lastPoint * 2f, speed.getJSONObject(speed.length() - 1).getDouble("end").toFloat(), 0.01f)
    }

    /** A slot's video replaced after a crop opens the crop screen with a fresh box, not the old video's. */
    @Test
    @Config(shadows = [CopiedVideo::class])
    fun replacedVideoStartsFromAFreshCropBox() {
        // Metadata is keyed by picked.mp4, the name CopiedVideo maps every temp copy to, so each
        // copy reads as a 120x160 video.
        ShadowMediaMetadataRetriever.addMetadata("picked.mp4", MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes")
        ShadowMediaMetadataRetriever.addMetadata("picked.mp4", MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "120")
        ShadowMediaMetadataRetriever.addMetadata("picked.mp4", MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "160")
        val video = File(RuntimeEnvironment.getApplication().cacheDir, "picked.mp4").apply { writeBytes(ByteArray(16)) }
        val media = LocalMedia().apply { path = Uri.fromFile(video).toString(); mimeType = "video/mp4" }
        val screen = open(104)
        // Template 104 must have exactly one slot, or single fails.
        val slot = screen.viewModel.renderInfos.single()
        tapSlot(screen, slot)
        screen.binding.replaceLayout.performClick()
        pick(screen, media)
        // storyIsVideo turns true once the slot has taken the picked video.
        awaitMain("the video in its slot", 20) { slot.storyIsVideo }
        screen.binding.adjustLayout.performClick()
        val crop = opened(screen, CropTrimVideoActivity::class.java)
        // A crop box and a 500 ms start come back as the crop screen's answer, and the slot keeps
        // the box.
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, Intent().putExtra(CropTrimVideoActivity.KEY_RECT, Rect(0, 0, 58, 103)).putExtra(CropTrimVideoActivity.KEY_START_MS, 500))
        assertEquals(Rect(0, 0, 58, 103), slot.videoCropRect)

        // The same file is picked again. The wait below needs the slot's originStoryPath to
        // change, so the slot must get a new path even for the same picked media.
        val first = slot.originStoryPath
        screen.binding.replaceLayout.performClick()
        pick(screen, media)
        awaitMain("the new video in its slot", 20) { slot.originStoryPath != first }
        screen.binding.adjustLayout.performClick()
        val again = opened(screen, CropTrimVideoActivity::class.java)
        // The replaced video's crop intent carries an empty Rect and a start of 0. The -1 default
        // makes a missing extra fail the check.
        assertEquals(Rect(0, 0, 0, 0), again.getParcelableExtra<Rect>(CropTrimVideoActivity.KEY_RECT))
        assertEquals(0, again.getIntExtra(CropTrimVideoActivity.KEY_START_MS, -1))
    }
}

/** The app reads a picked video from its own copy (temp_<time>.mp4): every copy reads as the picked file. */
@Implements(MediaMetadataRetriever::class)
class CopiedVideo : ShadowMediaMetadataRetriever() {
    /**
     * Any data source path containing /temp_ is looked up as picked.mp4; other paths pass through
     * unchanged.
     */
    @Implementation
    public override fun setDataSource(path: String) = super.setDataSource(if ("/temp_" in path) "picked.mp4" else path)
}
