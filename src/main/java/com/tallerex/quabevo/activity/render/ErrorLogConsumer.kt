/*
 * RxJava error handler that shows the throwable's localized message as a short toast.
 */
package com.tallerex.quabevo.activity.render

import app.dialog.showShortToast

import io.reactivex.functions.Consumer

object ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        showShortToast(throwable.localizedMessage)
    }
}
