package app.music

import android.Manifest
import androidx.core.app.ActivityCompat
import com.tallerex.quabevo.activity.selectmusic.SelectMusicActivity
import permissions.dispatcher.PermissionUtils

private val readStoragePermissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
/**
 * The handler below matches only 15. Other request codes get no action.
 */
private const val requestStoragePermissionCode = 15

/**
 * Loads the music list if storage read permission is granted, otherwise requests it.
 */
fun SelectMusicActivity.requestStoragePermission() {
	if(PermissionUtils.hasSelfPermissions(this, *readStoragePermissions))
		loadMusicList()
	else{
		ActivityCompat.requestPermissions(this, readStoragePermissions, requestStoragePermissionCode)
	}
}
fun SelectMusicActivity.onRequestPermissionsResult(
		requestCode: Int,
		grantResults: IntArray
) {
	when(requestCode) {
		requestStoragePermissionCode -> {
			if(PermissionUtils.verifyPermissions(*grantResults)) {
				loadMusicList()
			} else {
				// After a denial, PermissionUtils.shouldShowRequestPermissionRationale on the same permissions decides which of the two dialogs
				// appears.
				if(!PermissionUtils.shouldShowRequestPermissionRationale(this, *readStoragePermissions))
					showStorageSettingsDialog()
				else showStoragePermissionDialog()
			}
		}
	}
}
