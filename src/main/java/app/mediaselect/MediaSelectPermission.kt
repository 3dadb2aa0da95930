/*
 * Gates media loading behind runtime permissions. One path asks for reading and writing external
 * storage with code 6 and then refreshes media; the other asks for READ_MEDIA_VIDEO and
 * READ_MEDIA_IMAGES with code 7 and then reloads media. Each request function goes ahead at once
 * when every permission in its array is already held. Otherwise the activity must pass its result
 * to onPermissionResult, which goes ahead on a full grant.
 */
package app.mediaselect

import androidx.core.app.ActivityCompat
import com.tallerex.quabevo.activity.mediaselect.MediaSelectActivity
import permissions.dispatcher.PermissionUtils

private val storagePermissions = arrayOf(
    "android.permission.READ_EXTERNAL_STORAGE",
    "android.permission.WRITE_EXTERNAL_STORAGE"
)

private val mediaPermissions = arrayOf(
    "android.permission.READ_MEDIA_VIDEO",
    "android.permission.READ_MEDIA_IMAGES"
)

fun MediaSelectActivity.requestStoragePermissions() {
    if (PermissionUtils.hasSelfPermissions(this, *storagePermissions)) {
        refreshMedia()
    } else {
        ActivityCompat.requestPermissions(this, storagePermissions, 6)
    }
}

fun MediaSelectActivity.requestMediaPermissions() {
    if (PermissionUtils.hasSelfPermissions(this, *mediaPermissions)) {
        reloadMedia()
    } else {
        ActivityCompat.requestPermissions(this, mediaPermissions, 7)
    }
}

/**
 * Request codes other than 6 and 7 are ignored.
 */
fun MediaSelectActivity.onPermissionResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        // A denied result shows one of two messages, chosen by PermissionUtils.shouldShowRequestPermissionRationale over the same array that was
        // requested.
        6 -> {
            // verifyPermissions requires every entry in grantResults to be granted, so a partial
            // grant takes a denial branch.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                refreshMedia()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *storagePermissions)) {
                showStoragePermissionPrompt()
            } else {
                showStoragePermissionDialog()
            }
        }

        7 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                reloadMedia()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *mediaPermissions)) {
                showStoragePermissionWarning()
            } else {
                showStoragePermissionRationale()
            }
        }
    }
}
