package app.dialog

import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Size

/**
 * Cuts the middle of [bitmap] to the aspect ratio [ratioWidth]:[ratioHeight], keeping the full
 * width or the full height, whichever fits: a 1000x500 picture at 1:1 gives its middle 500x500.
 * A picture already at that ratio comes back as it is.
 */
fun centerCropBitmap(ratioWidth: Int, ratioHeight: Int, bitmap: Bitmap): Bitmap {
    val crop = Rect(0, 0, bitmap.width, bitmap.height).centerCropRect(Size(ratioWidth, ratioHeight))
    if (crop.width() <= 0 || crop.height() <= 0) return bitmap
    return Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height())
}
