/*
 * Saves the photo-change-face result to the album only when write storage permission is held.
 * requestStoragePermission saves at once or asks for the permission with code 8. The activity's
 * permission callback must hand its results to handlePermissionResult, which then saves or shows
 * the failure.
 */
package app.face.fusion

import android.Manifest
import androidx.core.app.ActivityCompat
import com.tallerex.quabevo.activity.photoChangeFace.PhotoChangeFaceActivity
import permissions.dispatcher.PermissionUtils

val storagePermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

// 8 is the request code of the storage permission request
fun PhotoChangeFaceActivity.handlePermissionResult(
    requestCode: Int,
    grantResults: IntArray,
) {
    // Results for any other request code are ignored here.
    if (requestCode == 8) {
        val result = PermissionUtils.verifyPermissions(*grantResults)

        if (result) {
            this.saveToAlbum()
        } else {
            this.showSaveFailed()
        }
    }
}

fun PhotoChangeFaceActivity.requestStoragePermission() {
    val isPermissionGranted = PermissionUtils.hasSelfPermissions(this, *storagePermissions)

    if (isPermissionGranted) {
        this.saveToAlbum()
    } else {
        ActivityCompat.requestPermissions(
            this,
            storagePermissions,
            8,
        )
    }
}
