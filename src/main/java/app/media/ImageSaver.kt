/*
 * Reads an image file into a bitmap turned upright by its EXIF orientation, and writes bitmaps to
 * files at full quality. saveBitmap picks JPEG or PNG from the file name, while savePngBitmap
 * always writes PNG. Both write paths create the file before checking the bitmap, so a null bitmap
 * still leaves the file on disk and returns false. They then compress into a stream that is closed
 * in finally, and report success as a boolean.
 */
package app.media

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.util.Log
import com.blankj.utilcode.util.FileUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ImageSaver {
    fun loadRotatedBitmap(path: String): Bitmap {
        val exif = ExifInterface(path)
        val orientation = exif.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_UNDEFINED
        )
        // Only the three pure rotation tags are handled; mirrored or undefined orientations give
        // 0, and the pixels are copied unrotated.
        val rotationAngle = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
        val matrix = Matrix()

        matrix.postRotate(rotationAngle.toFloat())
        // decodeFile yields null for an unreadable file, which makes the next line throw.
        var bitmap = BitmapFactory.decodeFile(path)
        // The matrix rotates clockwise about the origin and createBitmap sizes the result to fit,
        // so a 4000x3000 image tagged ROTATE_90 comes back as 3000x4000.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
        return bitmap
    }

    fun saveBitmap(bitmap: Bitmap?, file: File): Boolean {
        if(!file.exists()){
            FileUtils.createOrExistsFile(file)
        }
        if (bitmap == null){
            return false
        }
        var file1: FileOutputStream? = null
        return try {
            file1 = FileOutputStream(file)
            // Files ending in ".png" are written as PNG, everything else as JPEG
            if (!file.absolutePath.endsWith(".png")){
                // The extension check is case-sensitive, so a name ending in .PNG is written as
                // JPEG; the quality of 100 matters only for JPEG, since PNG is lossless.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, file1)
            }else {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, file1)
            }
            file1.flush()
            true
        } catch (e: Exception) {
            Log.e("TAG", "save Failed" + e.localizedMessage)
            e.printStackTrace()
            false
        } finally {
            // A failure while closing is only printed and does not change the result already
            // chosen.
            try {
                file1?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    fun savePngBitmap(bitmap: Bitmap?, file: File): Boolean {
        if(!file.exists()){
            FileUtils.createOrExistsFile(file)
        }
        if (bitmap == null){
            return false
        }
        var file1: FileOutputStream? = null
        return try {
            file1 = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file1)
            file1.flush()
            true
        } catch (e: Exception) {
            Log.e("TAG", "save Failed" + e.localizedMessage)
            e.printStackTrace()
            false
        } finally {
            try {
                file1?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
