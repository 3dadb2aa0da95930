/*
 * Function object that, on each invoke, returns the activity's defaultViewModelProviderFactory,
 * read at call time rather than at construction.
 */
package com.tallerex.quabevo.activity.previewtemplate

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class DefaultViewModelFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        activity.defaultViewModelProviderFactory
}
