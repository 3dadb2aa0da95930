/*
 * Extension functions let RecordingActivity ask for camera and microphone access together and open
 * the camera once both are held. The activity must pass its permission results to
 * onRequestPermissionsResult, which matches them by the private request code.
 */
package app.template.viewmodel

import android.Manifest
import androidx.core.app.ActivityCompat
import com.tallerex.quabevo.activity.recording.RecordingActivity
import permissions.dispatcher.PermissionUtils

/**
 * 录制权限请求代码
 */
private const val PERMISSION_REQUEST_CODE = 14

/**
 * 录制所需的权限列表
 * 包括相机和录音权限
 */
private val PERMISSIONS = arrayOf(
    Manifest.permission.CAMERA,
    Manifest.permission.RECORD_AUDIO
)

/**
 * 请求录制权限
 *
 * 检查是否已有相机和录音权限，如果没有则请求权限
 */
fun RecordingActivity.requestRecordingPermissions() {
    // 检查权限
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSIONS)) openCamera()
    else ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQUEST_CODE)
}

/**
 * 处理权限请求结果
 *
 * @param requestCode 请求代码
 * @param grantResults 权限授予结果
 */
fun RecordingActivity.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    when (requestCode) {

        // Results with any other request code are ignored.
        PERMISSION_REQUEST_CODE -> {
            // The camera opens only when every requested permission was granted; otherwise the
            // rationale check picks which dialog appears.
            if (PermissionUtils.verifyPermissions(*grantResults)) openCamera()
            else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSIONS)) showAudioPermissionDialog()
            else showCameraPermissionDialog()
        }
    }
}
