/*
 * Extension functions on BrineNexActivity that open the camera once the CAMERA permission is held.
 * They request the permission with code 16 when it is missing and handle that request's answer.
 */
package app.brinenex.permission

import androidx.core.app.ActivityCompat
import com.tallerex.quabevo.activity.brinenex.BrineNexActivity
import permissions.dispatcher.PermissionUtils

private val CAMERA_PERMISSIONS = arrayOf("android.permission.CAMERA")

fun BrineNexActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    // Answers to any other request code are ignored.
    if (requestCode == 16) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            startCamera()
            return
        }
        // After a denial, no rationale usually means the user asked not to be asked again, which
        // leads to showGalleryPermissionDialog; otherwise showCameraPermissionDialog is shown.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *CAMERA_PERMISSIONS)) {
            showGalleryPermissionDialog()
        } else {
            showCameraPermissionDialog()
        }
    }
}

fun BrineNexActivity.requestCameraPermission() {
    if (PermissionUtils.hasSelfPermissions(this, *CAMERA_PERMISSIONS)) {
        startCamera()
    } else {
        ActivityCompat.requestPermissions(this, CAMERA_PERMISSIONS, 16)
    }
}
