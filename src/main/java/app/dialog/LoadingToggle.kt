package app.dialog

import android.app.Activity
import com.luck.picture.lib.dialog.PictureLoadingDialog
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * One loading dialog per activity, kept no longer than the activity lives.
 */
private val toggledLoadingDialogs = WeakHashMap<Activity, WeakReference<PictureLoadingDialog>>()

/**
 * Shows [activity]'s loading dialog if it is hidden, hides it if it is showing. Nothing is shown
 * over an activity that is finishing.
 */
fun toggleLoading(activity: Activity) {
    val dialog = toggledLoadingDialogs[activity]?.get()
        ?: PictureLoadingDialog(activity).also { toggledLoadingDialogs[activity] = WeakReference(it) }
    if (dialog.isShowing) {
        dialog.dismiss()
    } else if (!activity.isFinishing) {
        dialog.show()
    }
}
