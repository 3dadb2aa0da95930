package com.image.crop.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.exifinterface.media.ExifInterface
import com.image.crop.CropCallback
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import kotlin.concurrent.thread

/**
 * Writes a picture as an upright JPEG no larger than the given bounds.
 */
object ImageCropper {

    /**
     * Decodes input on a worker thread, shrunk by powers of two until it fits maxWidth x
     * maxHeight and turned upright by its EXIF orientation, and writes it to the file of output.
     * The callback hears the outcome on the main thread.
     */
    fun crop(context: Context, input: Uri, output: Uri, maxWidth: Int, maxHeight: Int, callback: CropCallback?) {
        val handler = Handler(Looper.getMainLooper())
        thread {
            val ok = try {
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                open(context, input).use { BitmapFactory.decodeStream(it, null, bounds) }
                val orientation = open(context, input).use {
                    ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                }
                val degrees = when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                    else -> 0f
                }
                val turned = degrees == 90f || degrees == 270f
                val uprightWidth = if (turned) bounds.outHeight else bounds.outWidth
                val uprightHeight = if (turned) bounds.outWidth else bounds.outHeight
                var sample = 1
                while (uprightWidth / sample > maxWidth || uprightHeight / sample > maxHeight) {
                    sample *= 2
                }
                val options = BitmapFactory.Options().apply { inSampleSize = sample }
                var bitmap = open(context, input).use { BitmapFactory.decodeStream(it, null, options) }
                    ?: throw IllegalArgumentException("cannot decode $input")
                if (degrees != 0f) {
                    val matrix = Matrix().apply { postRotate(degrees) }
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                }
                FileOutputStream(output.path).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            handler.post { if (ok) callback?.onSuccess() else callback?.onFailed() }
        }
    }

    /** A uri without a scheme is taken as a plain file path. */
    private fun open(context: Context, uri: Uri): InputStream {
        return if (uri.scheme == null) FileInputStream(uri.path) else
            context.contentResolver.openInputStream(uri) ?: throw IllegalArgumentException("cannot open $uri")
    }
}
