/*
 * Returns the activity's ViewModelStore on each invoke, so whoever holds this Function0 reads the
 * store when needed.
 */
package com.tallerex.quabevo.activity.render

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

import kotlin.jvm.functions.Function0

class ActivityViewModelStoreSupplier(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
