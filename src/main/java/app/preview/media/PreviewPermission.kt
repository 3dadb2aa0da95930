/*
 * Routes saves from PreviewActivity through the storage permission check. Without the permission,
 * playOrRequestPermission stores one PendingPreviewAction in the shared pendingAction and requests
 * with code 12. The activity must call onRequestPermissionsResult, which then runs that save or
 * shows a failure toast.
 */
package app.preview.media

import androidx.core.app.ActivityCompat
import com.tallerex.quabevo.activity.render.PreviewActivity
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

private val storagePermissions = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")

// Save request waiting for the storage permission result
private var pendingAction: GrantableRequest? = null

fun PreviewActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    if (requestCode != 12) {
        return

    }
    if (PermissionUtils.verifyPermissions(*grantResults)) {
        pendingAction?.grant()
    } else {
        showSaveFailedToast()
    }
    // Cleared on both outcomes, so a later result cannot replay the save.
    pendingAction = null

}

fun PreviewActivity.playOrRequestPermission(mediaPath: String) {
    if (PermissionUtils.hasSelfPermissions(this, *storagePermissions)) {
        saveToAlbum(mediaPath)
    } else {
        pendingAction = PendingPreviewAction(this, mediaPath)
        ActivityCompat.requestPermissions(this, storagePermissions, 12)
    }
}
