/*
 * Wraps an activity as a function that returns its default ViewModelProvider.Factory, read from
 * the activity on each call.
 */
package com.tallerex.quabevo.activity.userpic

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {

    override fun invoke() = activity.defaultViewModelProviderFactory
}
