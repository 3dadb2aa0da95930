package com.tallerex.quabevo.activity.render

import com.tallerex.quabevo.dialog.showShortToast

import d.a.w.d

object ErrorLogConsumer : d<Throwable> {
    override fun a(throwable: Throwable) {
        // Only a short toast is shown; localizedMessage can be null.
        showShortToast(throwable.localizedMessage)
    }
}
