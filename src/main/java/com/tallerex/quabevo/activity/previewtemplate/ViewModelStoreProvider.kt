/*
 * Function object returning the activity's viewModelStore, read afresh on each invoke rather than
 * captured at construction.
 */
package com.tallerex.quabevo.activity.previewtemplate

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore =
        activity.viewModelStore
}
