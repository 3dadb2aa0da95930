/*
 * Extension functions on ExportActivity that put shareMedia behind the write-storage permission.
 * requestStoragePermission shares at once when the permission is already held; otherwise it asks
 * with request code 5. onRequestPermissionsResult handles that code by sharing if the permission
 * was granted, or calling showSaveFailed if it was denied.
 */
package c.t.a.p.user

import android.Manifest
import androidx.core.app.ActivityCompat
import com.tallerex.quabevo.activity.export.ExportActivity
import permissions.dispatcher.PermissionUtils

private val WRITE_STORAGE_PERMISSIONS = arrayOf(
    Manifest.permission.WRITE_EXTERNAL_STORAGE
)

fun ExportActivity.requestStoragePermission() {
    if (PermissionUtils.hasSelfPermissions(
            this, *WRITE_STORAGE_PERMISSIONS
        )
    ) {
        shareMedia()
    } else {
        // request code 5 is the one handled in onRequestPermissionsResult
        ActivityCompat.requestPermissions(
            this, WRITE_STORAGE_PERMISSIONS, 5
        )
    }
}

fun ExportActivity.onRequestPermissionsResult(
    requestCode: Int, grantResults: IntArray
) {
    // Any request code other than 5 is ignored.
    when (requestCode) {
        5 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                shareMedia()
            } else {
                showSaveFailed()
            }
        }
    }
}
