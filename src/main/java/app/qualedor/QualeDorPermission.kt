/*
 * Saves media to the album when write-storage permission is already held, otherwise asks for it
 * with code 1. onRequestPermissionsResult saves only for code 1 with every permission granted; a
 * denial shows nothing.
 */
package app.qualedor

import androidx.core.app.ActivityCompat
import com.tallerex.quabevo.activity.animeimagetovideo.AnimeImageToVideoActivity
import permissions.dispatcher.PermissionUtils

private val storagePermissions = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")

fun AnimeImageToVideoActivity.requestStoragePermission() {
    if (PermissionUtils.hasSelfPermissions(this, *storagePermissions)) {
        saveMediaToAlbum()
    } else {
        ActivityCompat.requestPermissions(this, storagePermissions, 1)
    }
}

fun AnimeImageToVideoActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    if (requestCode == 1 && PermissionUtils.verifyPermissions(*grantResults)) {
        saveMediaToAlbum()
    }
}
