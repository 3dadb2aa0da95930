package app.dialog

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy

/**
 * A view model kept in the application's store ([appViewModelStore]) instead of the activity's,
 * so every screen that asks for the same class gets the same instance, and it outlives the
 * screen. Read `.value` to get it.
 */
inline fun <reified VM : ViewModel> ComponentActivity.sharedViewModels(): Lazy<VM> =
    ViewModelLazy(VM::class, ActivityViewModelStoreProvider(this), DefaultViewModelFactoryProvider(this))
