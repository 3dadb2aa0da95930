/*
 * When invoked, returns the appViewModelStore of the activity's Application instead of a store
 * owned by the activity itself.
 */
package app.dialog

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        val app: Application = activity.application
        return app.appViewModelStore
    }
}
