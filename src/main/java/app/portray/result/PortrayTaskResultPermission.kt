package app.portray.result

import android.Manifest
import androidx.core.app.ActivityCompat
import com.tallerex.quabevo.activity.portrayresult.PortrayTaskResultActivity
import permissions.dispatcher.PermissionUtils

/**
 * Must match the check in onRequestPermissionsResult, which uses it to pick out this request's
 * result.
 */
private const val REQUEST_CODE_STORAGE_PERMISSION = 11

private val storagePermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

fun PortrayTaskResultActivity.requestStoragePermission() {
    if (PermissionUtils.hasSelfPermissions(this, *storagePermissions)) {
        saveAllPhotos()
    } else {
        // The outcome arrives in onRequestPermissionsResult below.
        ActivityCompat.requestPermissions(
            this,
            storagePermissions,
            REQUEST_CODE_STORAGE_PERMISSION,
        )
    }
}

fun PortrayTaskResultActivity.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray,
) {
    // Results carrying any other request code are ignored here.
    if (requestCode == REQUEST_CODE_STORAGE_PERMISSION) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            saveAllPhotos()
        } else {
            showSaveError()
        }
    }
}
