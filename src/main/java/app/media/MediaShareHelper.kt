/*
 * Shares images, videos or text through an ACTION_SEND chooser, optionally aimed at a single
 * package. Media is first copied by saveToGallery into the public DCIM collection. The resulting
 * URI goes into the intent, and grantUriPermissions gives the activities that can handle that
 * intent access to it before the chooser starts. The share methods turn any exception, including a
 * missing source file, into a false result.
 */
package app.media

import android.app.Activity
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.FileUtils
import com.tallerex.quabevo.R
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.OutputStream

object MediaShareHelper {

    fun shareImage(activity: Activity?, text: String, previewFile: File, packageName: String, from: String): Boolean {
        // A null activity returns false without starting anything.
        val act = activity ?: return false
        try {
            // The outgoing intent carries a URI for the gallery copy, not the caller's original
            // file.
            val uri = saveToGallery(act, act.contentResolver, previewFile.path, false)
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "image/png"
            // The value "more" means no target package, so every app that accepts the MIME type
            // appears in the chooser.
            if (packageName != "more") {
                shareIntent.setPackage(packageName)
            }
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            shareIntent.putExtra(Intent.EXTRA_TEXT, text)
            // Permissions are granted on the bare intent before the chooser wraps it, because the
            // query in grantUriPermissions resolves against this intent. If saveToGallery gave no
            // URI, the stream extra is null and nothing is granted.
            uri?.let {
                grantUriPermissions(it, shareIntent, act)
            }
            // Request code 1 is shared by all three share methods, so a result cannot tell them
            // apart.
            act.startActivityForResult(Intent.createChooser(shareIntent, "share to"), 1)
            return true
        } catch (e: Exception) {
            return false
        }
    }

    fun shareVideo(activity: Activity?, text: String, previewFile: File, packageName: String, from: String): Boolean {
        // Same flow as shareImage, with an MP4 gallery copy and a video MIME type.
        val act = activity ?: return false
        try {
            val uri = saveToGallery(act, act.contentResolver, previewFile.path, true)
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "video/mp4"
            if (packageName != "more") {
                shareIntent.setPackage(packageName)
            }
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            shareIntent.putExtra(Intent.EXTRA_TEXT, text)
            uri?.let {
                grantUriPermissions(it, shareIntent, act)
            }
            act.startActivityForResult(Intent.createChooser(shareIntent, "share to"), 1)
            return true
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Sends only text, so nothing is copied and no URI permission is needed.
     */
    fun shareText(activity: Activity?, text: String, packageName: String, from: String): Boolean {
        val act = activity ?: return false
        try {
            val textIntent = Intent(Intent.ACTION_SEND)
            textIntent.type = "text/*"
            if (packageName != "more") {
                textIntent.setPackage(packageName)
            }
            textIntent.putExtra(Intent.EXTRA_TEXT, text)
            act.startActivityForResult(Intent.createChooser(textIntent, "share to"), 1)
            return true
        } catch (e: Exception) {
            return false
        }
    }


    @Throws(FileNotFoundException::class)
    fun saveToGallery(context: Context, contentResolver: ContentResolver, mediaPath: String, isVideoFile: Boolean): Uri? {
        // The name is the current time in milliseconds plus an extension, e.g. 1234 gives
        // "1234.mp4".
        val fileName = System.currentTimeMillis().toString() + if (isVideoFile) ".mp4" else ".png"

        var values: ContentValues?
        val uri: Uri?
        val outputStream: OutputStream?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, if (isVideoFile) "video/mp4" else "image/png")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
            }
            uri = if (isVideoFile) {
                contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
            } else {
                contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            }
            outputStream = uri?.let { contentResolver.openOutputStream(it) }
        } else {
            // Before Q, the file goes straight to DCIM/PhotoShare on external storage.
            val imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath + File.separator + "PhotoShare"
            val imageFile = File(imagePath, fileName)
            // Creates the file and any missing parent folders before the stream opens it.
            FileUtils.createOrExistsFile(imageFile)
            // From N on the file is exposed through FileProvider, using the authority in
            // R.string.provider_name. Below N a plain file URI is used.
            uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(context, context.getString(R.string.provider_name), imageFile)
            } else {
                Uri.fromFile(imageFile)
            }
            outputStream = FileOutputStream(imageFile)

        }

        // With no output stream, nothing is copied and uri is returned as it is.
        outputStream?.use { output ->
            // a missing source file is thrown to the caller
            val inputStream = FileInputStream(mediaPath)
            // Copies in 1024-byte chunks until read returns -1.
            val buffer = ByteArray(1024)
            // Read and write errors are printed and passed on to the caller, so no URI is returned
            // for a partial copy.
            try {
                var bytesRead = inputStream.read(buffer)
                while (bytesRead != -1) {
                    output.write(buffer, 0, bytesRead)
                    bytesRead = inputStream.read(buffer)
                }
                inputStream.close()
                output.close()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                throw e
            } finally {
                inputStream.close()
            }
        }
        return uri
    }

    /**
     * Gives every activity that resolves the intent both read and write access to the URI, through
     * two separate grant calls. Once setPackage has been applied, only that package's activities
     * match.
     */
    fun grantUriPermissions(photoURI: Uri, intent: Intent, activity: Activity?) {
        val act = activity ?: return
        val resInfoList = act.packageManager?.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        resInfoList?.forEach { resolveInfo ->
            val packageName = resolveInfo.activityInfo.packageName
            act.grantUriPermission(
                packageName,
                photoURI,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
            act.grantUriPermission(
                packageName,
                photoURI,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }
    }
}
