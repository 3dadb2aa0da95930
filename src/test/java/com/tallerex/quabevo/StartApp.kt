package com.tallerex.quabevo

import android.app.Activity
import android.graphics.Bitmap
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import testsupport.StubServer
import testsupport.awaitMain

/**
 * The start command (README): starts the app as a phone would and shows its first screen: the
 * front activity, the texts it shows (and those of a dialog over it), and its window in
 * target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")  // a phone's screen
class StartApp {
    @Test
    fun start() {
        StubServer.ensureRunning()
        val front = startFromLauncher()
        println("front activity: " + front.javaClass.name)
        println("texts: " + shownTexts(front.window.decorView))
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        if (dialog != null) println("dialog over it: " + shownTexts(dialog.window!!.decorView))
        // The screen: the activity's window, and a dialog's window centred over it.
        val screen = front.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        screen.draw(canvas)
        if (dialog != null) {
            val window = dialog.window!!
            if (window.attributes.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                canvas.drawColor(Color.argb((window.attributes.dimAmount * 255).toInt(), 0, 0, 0))
            }
            canvas.translate((screen.width - window.decorView.width) / 2f, (screen.height - window.decorView.height) / 2f)
            window.decorView.draw(canvas)
        }
        File("target").mkdirs()
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("window: target/start.png")
        // Agreeing to the terms, as a user does, shows the home tab: drawn once its list lays out rows.
        dialog?.findViewById<View>(R.id.tv_agree)?.performClick()
        awaitMain("the home tab's rows", seconds = 20) { (shownTemplateList(screen)?.getChildAt(0)?.height ?: 0) > 0 }
        val home = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(home))
        File("target/home.png").outputStream().use { home.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("home tab: " + shownTexts(screen) + "\nwindow: target/home.png")
        closeStarted()
    }
}

/**
 * Starts the launcher activity of the manifest, then each activity the front one opens, running
 * the main looper until the front activity settles: [settled] holds, or (by default) it stays in
 * front, not finishing, for [quietMillis]. Gives up after 30 s.
 */
fun startFromLauncher(quietMillis: Long = 8_000, settled: (Activity) -> Boolean = { false }): Activity {
    closeStarted()
    val app = RuntimeEnvironment.getApplication()
    var next = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val deadline = System.currentTimeMillis() + 30_000
    while (true) {
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<out Activity>, next)
        started += controller
        val front = controller.setup().get()
        val since = System.currentTimeMillis()
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val opened: Intent? = shadowOf(front).nextStartedActivity
            if (opened != null) { next = opened; break }
            if (!front.isFinishing && (settled(front) || System.currentTimeMillis() - since >= quietMillis)) return front
            check(System.currentTimeMillis() < deadline) { "the front activity did not settle: $front" }
            Thread.sleep(50)
        }
    }
}

/**
 * Starts the next started activity of class [cls] once the app has started one (those started
 * before it are passed over), or hands the intent to the open one if it is singleTask; [closeStarted] ends it.
 */
fun <T : Activity> openStarted(cls: Class<T>): T {
    var intent: Intent? = null
    awaitMain("${cls.simpleName} opened", 20) {
        intent = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }
        intent != null
    }
    val open = started.indexOfLast { it.get().javaClass == cls }
    if (open >= 0 && RuntimeEnvironment.getApplication().packageManager.getActivityInfo(intent!!.component!!, 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
        // as the system does for a singleTask screen: those above it close, it gets the intent
        closeFrom(open + 1)
        @Suppress("UNCHECKED_CAST")
        return (started[open] as ActivityController<T>).pause().stop().restart().newIntent(intent).resume().get()
    }
    return Robolectric.buildActivity(cls, intent).also { started += it }.setup().get()
}

/** The activities [startFromLauncher] and [openStarted] started, newest last. */
private val started = mutableListOf<ActivityController<out Activity>>()

/** Ends the activities [startFromLauncher] and [openStarted] started, as leaving the app does, so no later test meets them. */
fun closeStarted() = closeFrom(0)

/** Ends the started activities from index [first] on, newest first. */
private fun closeFrom(first: Int) {
    started.subList(first, started.size).apply { asReversed().forEach { it.pause().stop().destroy() }; clear() }
}

/** The shown template list (swipe_target) under [view], if any. */
fun shownTemplateList(view: View): RecyclerView? = when {
    !view.isShown -> null
    view is RecyclerView && view.id == R.id.swipe_target -> view
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shownTemplateList(view.getChildAt(it)) }
    else -> null
}

/** The texts of the shown text views under [view], in layout order. */
fun shownTexts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
    view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
    else -> emptyList()
}
