package app.dialog

import android.app.Activity
import android.view.View

/**
 * Set-up a light screen does after its content is in place: dark status-bar icons, so they show
 * over the screen's light header under the translucent status bar.
 */
object ActivitySetup {
    fun setUp(activity: Activity) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
