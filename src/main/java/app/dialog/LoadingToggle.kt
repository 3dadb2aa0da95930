package app.dialog

import android.app.Activity
import com.luck.picture.lib.dialog.PictureLoadingDialog
import java.util.WeakHashMap

/**
 * One loading dialog per activity, kept only as long as the activity lives.
 */
private val toggledLoadingDialogs = WeakHashMap<Activity, PictureLoadingDialog>()

/**
 * Shows [activity]'s loading dialog if it is hidden, hides it if it is showing. Nothing is shown
 * over an activity that is finishing.
 */
fun toggleLoading(activity: Activity) {
    val dialog = toggledLoadingDialogs.getOrPut(activity) { PictureLoadingDialog(activity) }
    if (dialog.isShowing) {
        dialog.dismiss()
    } else if (!activity.isFinishing) {
        dialog.show()
    }
}
