/*
 * Top-level helpers, exposed to Java as the MediaSaver class, for opening an email chooser and for
 * copying an existing image or video file into the shared DCIM collection. Both save functions
 * follow the same path. On Android Q and later they insert a MediaStore row holding a name, a MIME
 * type and a relative path, then open a stream to its Uri; on earlier versions they create a file
 * directly under the public DCIM directory. They then copy the source in 1 KB chunks, ask the
 * media scanner to index the result, and return true only when the copy finished without an
 * exception.
 */
@file:JvmName("MediaSaver")

package app.media

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.blankj.utilcode.util.FileUtils
import java.io.File
import java.io.FileInputStream
import java.io.OutputStream

/**
 * ACTION_SENDTO with a mailto Uri limits the chooser to mail apps; any exception from building or
 * starting the chooser is swallowed, so the caller sees nothing.
 */
fun Activity.sendFeedbackEmail(){
    try {
        val uri = Uri.parse("mailto:feedback@mail.example")
        val intent = Intent(Intent.ACTION_SENDTO, uri).apply {
            putExtra(Intent.EXTRA_SUBJECT, "Feedback from SampleApp Android")
            putExtra(Intent.EXTRA_TEXT, "")
        }
        startActivity(Intent.createChooser(intent, "Select an app for sending Email"))
    }catch (_: Exception){

    }
}

fun saveImageToGallery(context: Context, mediaPath: String): Boolean {
    // The name comes from the current time in milliseconds and always ends in .jpg, whatever
    // format the source file has.
    val filename = "${System.currentTimeMillis()}.jpg"
    var fos: OutputStream? = null
    var imageUri = ""
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        context.contentResolver?.also { resolver ->
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
            }
            // If insert returns null, no stream is opened, fos stays null and the function returns
            // false.
            val imageUri2: Uri? = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            fos = imageUri2?.let { resolver.openOutputStream(it) }
            // On this branch imageUri holds the content Uri's path rather than a file path, or an
            // empty string if insert failed; either value is what scanFile receives.
            imageUri = imageUri2?.path ?: ""
        }
    } else {
        val imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath
        val file = File(imagesDir, filename)
        FileUtils.createOrExistsFile(file)
        fos = file.outputStream()
        imageUri = file.absolutePath
    }
    // A null stream from either branch makes the function return false without opening mediaPath.
    return fos?.let { output ->
        try {
            val input = FileInputStream(mediaPath)
            input.use {
                val bufferSize = 1024
                val buffer = ByteArray(bufferSize)
                var length: Int
                // read returns the number of bytes filled, up to 1024, or -1 at the end, and only
                // that number is written, so a short last chunk is not padded.
                while (input.read(buffer).also { length = it } != -1) {
                    output.write(buffer, 0, length)
                }
                input.close()
                output.close()
            }
            // scanFile runs asynchronously with no callback, so true is returned without waiting
            // for indexing.
            MediaScannerConnection.scanFile(context, arrayOf(imageUri), arrayOf("image/jpg"), null)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        } finally {
            // The output is also closed here so that it is released when the copy throws partway
            // through.
            output.close()
        }
    } ?: false
}



/**
 * Mirrors saveImageToGallery with the version branches in the opposite order, using the .mp4
 * extension, the video/mp4 type and the Video collection.
 */
fun saveVideoToGallery(context: Context, mediaPath: String): Boolean {
    val filename = "${System.currentTimeMillis()}.mp4"
    var fos: OutputStream? = null
    var imageUri = ""
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        val imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath
        val file = File(imagesDir, filename)
        FileUtils.createOrExistsFile(file)
        fos = file.outputStream()
        imageUri = file.absolutePath
    } else {
        context.contentResolver?.also { resolver ->
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
            }
            val imageUri2: Uri? = context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)
            fos = imageUri2?.let { resolver.openOutputStream(it) }
            imageUri = imageUri2?.path ?: ""
        }
    }
    return fos?.let { output ->
        try {
            val input = FileInputStream(mediaPath)
            input.use {
                val bufferSize = 1024
                val buffer = ByteArray(bufferSize)
                var length: Int
                while (input.read(buffer).also { length = it } != -1) {
                    output.write(buffer, 0, length)
                }
                input.close()
                output.close()
            }
            MediaScannerConnection.scanFile(context, arrayOf(imageUri), arrayOf("video/mp4"), null)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        } finally {
            output.close()
        }
    } ?: false
}
