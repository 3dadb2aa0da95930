package testsupport

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import org.junit.Assert.assertTrue

/**
 * Draws [activity]'s window to target/screens/[name].png (under @GraphicsMode(NATIVE) the pixels
 * are real), so that a screen can be looked at.
 */
fun drawScreen(activity: Activity, name: String): File {
    val screen = activity.window.decorView
    val bitmap = Bitmap.createBitmap(screen.width.coerceAtLeast(1), screen.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    screen.draw(Canvas(bitmap))
    val file = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file
}

/** The list's first row is laid out on screen: inside the list, with a size, and the list shown. */
fun assertRowsLaidOut(list: RecyclerView) {
    val row = list.findViewHolderForAdapterPosition(0)?.itemView
    assertTrue("the list is shown with a size", list.isShown && list.width > 0 && list.height > 0)
    assertTrue("the first row is laid out", row != null && row.width > 0 && row.height > 0 && row.left < list.width && row.top < list.height)
}
