package app.qualedor

import androidx.core.app.ActivityCompat
import com.tallerex.quabevo.activity.animeimagetovideo.AnimeImageToVideoActivity
import n.a.b_2

private val storagePermissions = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")

/**
 * Request code 1 must match the check in onRequestPermissionsResult below.
 */
fun AnimeImageToVideoActivity.requestStoragePermission() {
    if (b_2.b(this, *storagePermissions)) {
        saveMediaToAlbum()
    } else {
        ActivityCompat.requestPermissions(this, storagePermissions, 1)
    }
}

fun AnimeImageToVideoActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    // Other request codes, and denied results, do nothing here.
    if (requestCode == 1 && b_2.e(*grantResults)) {
        saveMediaToAlbum()
    }
}
