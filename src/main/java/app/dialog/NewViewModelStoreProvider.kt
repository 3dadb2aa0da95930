/*
 * Each invocation creates and returns a separate, empty ViewModelStore; nothing is shared between
 * calls.
 */
package app.dialog

import androidx.lifecycle.ViewModelStore

object NewViewModelStoreProvider : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ViewModelStore()
}
