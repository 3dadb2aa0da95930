/*
 * Saves the image result to the album when write-storage permission is already held; otherwise
 * asks for it with request code 0.
 */
package app.imageresult

import androidx.core.app.ActivityCompat
import com.tallerex.quabevo.activity.animeimageresult.AnimeImageResultActivity
import permissions.dispatcher.PermissionUtils

private val storagePermissions = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")

fun AnimeImageResultActivity.ensureStoragePermission() {
    if (PermissionUtils.hasSelfPermissions(this, *storagePermissions)) {
        saveToAlbum()
    } else {
        ActivityCompat.requestPermissions(this, storagePermissions, 0)
    }
}
