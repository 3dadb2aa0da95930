/*
 * Gates the editor choice share on external storage write access. requestStoragePermission shares
 * at once when access is already granted and otherwise asks for it. The activity must pass its
 * permission result to onPermissionResult, which shares after a grant.
 */
package app.editorchoice

import android.Manifest
import androidx.core.app.ActivityCompat
import com.tallerex.quabevo.activity.editorChoiceShowCase.EditorChoiceShowCaseActivity
import permissions.dispatcher.PermissionUtils

fun EditorChoiceShowCaseActivity.onPermissionResult(
    requestCode: Int,
    grantResults: IntArray
) {
    when (requestCode) {
        REQUEST_CODE -> {
            // Any denied entry skips sharing, and other request codes are ignored.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                reportShare()
            }
        }
    }
}

fun EditorChoiceShowCaseActivity.requestStoragePermission() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSIONS_STORAGE)) {
        reportShare()
    } else {
        ActivityCompat.requestPermissions(
            this,
            PERMISSIONS_STORAGE,
            REQUEST_CODE
        )
    }
}

private const val REQUEST_CODE = 4

private val PERMISSIONS_STORAGE = arrayOf(
    Manifest.permission.WRITE_EXTERNAL_STORAGE
)
