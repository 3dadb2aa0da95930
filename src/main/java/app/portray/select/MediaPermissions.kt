/*
 * Checks and requests either the media pair or the storage pair of runtime permissions for
 * PortrayMediaSelectActivity and routes the results to its callbacks. Each request function calls
 * the granted callback directly when the set is already held. Otherwise it asks the system with
 * request code 10 for media or 9 for storage. onRequestPermissionsResult matches those same codes,
 * so a code changed in one place must change in the other.
 */
package app.portray.select

import android.Manifest
import androidx.core.app.ActivityCompat
import com.tallerex.quabevo.activity.portraymediaselect.PortrayMediaSelectActivity
import permissions.dispatcher.PermissionUtils

private val storagePermissions = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE
)

private val mediaPermissions = arrayOf(
    Manifest.permission.READ_MEDIA_VIDEO,
    Manifest.permission.READ_MEDIA_IMAGES
)

fun PortrayMediaSelectActivity.requestMediaPermissions() {
    if (PermissionUtils.hasSelfPermissions(this, *mediaPermissions)) {
        onMediaPermissionGranted()
        return
    }
    // request code 10: media permissions
    ActivityCompat.requestPermissions(
        this,
        mediaPermissions,
        10
    )
}

fun PortrayMediaSelectActivity.requestStoragePermissions() {
    if (PermissionUtils.hasSelfPermissions(this, *storagePermissions)) {
        onStoragePermissionGranted()
        return
    }
    // request code 9: storage permissions
    ActivityCompat.requestPermissions(
        this,
        storagePermissions,
        9
    )
}

/**
 * Being an extension, this runs only when the activity passes its results here; for code 10 only
 * the granted case has a callback.
 */
fun PortrayMediaSelectActivity.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    when (requestCode) {
        9 ->
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                onStoragePermissionGranted()
            } else {
                // A denied storage request shows one of two settings dialogs, chosen by the
                // PermissionUtils.shouldShowRequestPermissionRationale result.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(
                        this,
                        *storagePermissions
                    )
                ) {
                    // A false rationale right after a denial is how Android reports that the user
                    // chose not to be asked again.
                    onPermissionNeverAskAgain()
                } else {
                    onPermissionDenied()
                }
            }
        10 ->
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                onMediaPermissionGranted()
            }
    }
}
