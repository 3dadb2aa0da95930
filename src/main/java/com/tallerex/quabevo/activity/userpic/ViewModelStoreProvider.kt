/*
 * Wraps the activity's viewModelStore in a zero-argument function. The store is fetched on each
 * invoke, not when the object is built.
 */
package com.tallerex.quabevo.activity.userpic

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
