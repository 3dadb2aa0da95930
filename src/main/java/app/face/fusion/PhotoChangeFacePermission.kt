package app.face.fusion

import android.Manifest
import androidx.core.app.ActivityCompat
import com.tallerex.quabevo.activity.photoChangeFace.PhotoChangeFaceActivity
import n.a.b_2

val storagePermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

// 8 is the request code of the storage permission request
fun PhotoChangeFaceActivity.handlePermissionResult(
    requestCode: Int,
    grantResults: IntArray,
) {
    // Results for other request codes are ignored here.
    if (requestCode == 8) {
        val result = b_2.e(*grantResults)

        if (result) {
            this.saveToAlbum()
        } else {
            this.showSaveFailed()
        }
    }
}

fun PhotoChangeFaceActivity.requestStoragePermission() {
    val isPermissionGranted = b_2.b(this, *storagePermissions)

    if (isPermissionGranted) {
        this.saveToAlbum()
    } else {
        // This request code must match the check in handlePermissionResult, or the result is
        // dropped.
        ActivityCompat.requestPermissions(
            this,
            storagePermissions,
            8,
        )
    }
}
