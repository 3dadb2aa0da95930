/*
 * Supplies the activity's default ViewModelProvider.Factory, reading it from the activity on each
 * invoke rather than once at construction.
 */
package com.tallerex.quabevo.activity.render

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

import kotlin.jvm.functions.Function0

class ActivityViewModelFactorySupplier(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
