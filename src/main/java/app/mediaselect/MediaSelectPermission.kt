package app.mediaselect

import androidx.core.app.ActivityCompat
import com.tallerex.quabevo.activity.mediaselect.MediaSelectActivity
import n.a.b_2

/**
 * READ_MEDIA_IMAGES and READ_MEDIA_VIDEO replace these storage permissions from Android 13.
 */
private val storagePermissions = arrayOf(
    "android.permission.READ_EXTERNAL_STORAGE",
    "android.permission.WRITE_EXTERNAL_STORAGE"
)

private val mediaPermissions = arrayOf(
    "android.permission.READ_MEDIA_VIDEO",
    "android.permission.READ_MEDIA_IMAGES"
)

fun MediaSelectActivity.requestStoragePermissions() {
    if (b_2.b(this, *storagePermissions)) {
        refreshMedia()
    } else {
        // Codes 6 and 7 must match the cases in onPermissionResult.
        ActivityCompat.requestPermissions(this, storagePermissions, 6)
    }
}

fun MediaSelectActivity.requestMediaPermissions() {
    if (b_2.b(this, *mediaPermissions)) {
        reloadMedia()
    } else {
        ActivityCompat.requestPermissions(this, mediaPermissions, 7)
    }
}

fun MediaSelectActivity.onPermissionResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        // A denied result shows one of two messages, chosen by b_2.d over the same array that was
        // requested.
        6 -> {
            if (b_2.e(*grantResults)) {
                refreshMedia()
            } else if (!b_2.d(this, *storagePermissions)) {
                showStoragePermissionPrompt()
            } else {
                showStoragePermissionDialog()
            }
        }

        7 -> {
            if (b_2.e(*grantResults)) {
                reloadMedia()
            } else if (!b_2.d(this, *mediaPermissions)) {
                showStoragePermissionWarning()
            } else {
                showStoragePermissionRationale()
            }
        }
    }
}
