/*
 * Wraps an activity as a function returning its ViewModelStore, read from the activity on every
 * invocation.
 */
package com.tallerex.quabevo.activity.userpic

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider2(private val activity: ComponentActivity) : () -> ViewModelStore {

    override fun invoke() = activity.viewModelStore
}
