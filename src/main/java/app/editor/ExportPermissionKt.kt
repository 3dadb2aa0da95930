/*
 * Saves the export activity's image only behind the write-storage permission, saving at once if it
 * is already granted and otherwise requesting it and acting on the result.
 */
package app.editor

import android.Manifest
import androidx.core.app.ActivityCompat
import com.tallerex.quabevo.activity.editorChoiceExport.EditorChoiceExportActivity
import permissions.dispatcher.PermissionUtils

private val writeStoragePermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
private const val requestStoragePermissionCode = 3

fun EditorChoiceExportActivity.requestStoragePermission() {
	if(PermissionUtils.hasSelfPermissions(this, *writeStoragePermissions)) {
		saveImage()
	}else{
		ActivityCompat.requestPermissions(this, writeStoragePermissions, requestStoragePermissionCode)
	}
}
fun EditorChoiceExportActivity.onRequestPermissionsResult(
	requestCode: Int,
	grantResults: IntArray
) {
	// Only request code 3 is handled; results for any other code pass through with no action.
	when(requestCode) {
		requestStoragePermissionCode -> {
			if(PermissionUtils.verifyPermissions(*grantResults)) {
				saveImage()
			}else{
				showSaveFailedToast()
			}
		}
	}
}
