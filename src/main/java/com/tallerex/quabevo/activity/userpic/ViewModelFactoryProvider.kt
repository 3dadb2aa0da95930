/*
 * Wraps the activity's defaultViewModelProviderFactory in a zero-argument function. The factory is
 * read each time invoke is called, not when the object is built.
 */
package com.tallerex.quabevo.activity.userpic

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ViewModelFactoryProvider(
    private val activity: ComponentActivity
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory =
        activity.defaultViewModelProviderFactory
}
