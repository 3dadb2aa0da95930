package app.music

import android.Manifest
import android.os.Build
import androidx.core.app.ActivityCompat
import com.tallerex.quabevo.activity.selectmusic.SelectMusicActivity
import permissions.dispatcher.PermissionUtils

// From Android 13 audio files are read with READ_MEDIA_AUDIO in place of the storage permission.
private val readStoragePermissions = arrayOf(if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_AUDIO else Manifest.permission.READ_EXTERNAL_STORAGE)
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
