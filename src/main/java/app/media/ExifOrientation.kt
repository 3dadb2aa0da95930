/*
 * Converts an image file's EXIF orientation tag into a clockwise rotation in degrees, and gives
 * the width and height a frame has after such a rotation. A value from readOrientation can be
 * passed straight to rotateSize.
 */
package app.media

import android.media.ExifInterface
import android.util.Size
import java.io.IOException

object ExifOrientation {

    fun readOrientation(path: String?): Int {
        var rotate = 0
        try {
            val exif = ExifInterface(path!!)
            // A missing tag reads as 1. Any value other than the three listed, including mirrored
            // orientations, leaves rotate at 0.
            when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> rotate += 90
                ExifInterface.ORIENTATION_ROTATE_180 -> rotate += 180
                ExifInterface.ORIENTATION_ROTATE_270 -> rotate += 270
            }
        } catch (e: IOException) {
            // An unreadable file is logged and counts as no rotation.
            e.printStackTrace()
        }
        return rotate
    }

    fun rotateSize(size: Size, degrees: Int): Size {
        var width = size.width
        var height = size.height
        // Only exact quarter and three-quarter turns swap, so 640x480 at 90 becomes 480x640, and
        // 450 stays 640x480.
        if (degrees == 90 || degrees == 270) {
            height = width.also { width = height }
        }
        return Size(width, height)
    }

}
