/*
 * Saves an avatar to the album at once when write-storage permission is already held; otherwise it
 * stores a deferred save and asks for the permission. When the result for request code 2 arrives,
 * the stored save runs if the permission was granted, or a failure is shown if not. Either way the
 * stored save is then dropped.
 */
package app.avatar.pack

import android.Manifest
import androidx.core.app.ActivityCompat
import com.tallerex.quabevo.activity.avatarpackresult.AvatarPackResultActivity
import com.tallerex.quabevo.models.AvatarResultWrapper
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

/**
 * Holds at most one deferred save, so a second request made before the result arrives replaces the
 * first.
 */
private var pendingAction: GrantableRequest? = null
val storagePermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

fun AvatarPackResultActivity.saveAvatar(avatar: AvatarResultWrapper) {
    if (PermissionUtils.hasSelfPermissions(this, *storagePermissions)) {
        saveAvatarToAlbum(avatar)
    } else {
        pendingAction = AvatarSaveAction(this, avatar)
        // 2 is the request code for the storage permission
        ActivityCompat.requestPermissions(this, storagePermissions, 2)
    }
}

fun AvatarPackResultActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray){
    if (requestCode == 2) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            pendingAction?.grant()
        } else {
            showSaveFailed()
        }
        // Cleared after either outcome so that a later result cannot replay an old save.
        pendingAction = null
    }
}
