package app.dialog

import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0

/**
 * Each call returns a fresh, empty store; nothing is shared between callers.
 */
object NewViewModelStoreProvider : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ViewModelStore()
}
