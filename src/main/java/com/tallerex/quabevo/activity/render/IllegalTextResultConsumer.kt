package com.tallerex.quabevo.activity.render

import com.tallerex.quabevo.R
import app.dialog.showShortToast

import io.reactivex.functions.Consumer

import kotlin.Pair

class IllegalTextResultConsumer(private val activity: RenderActivity) : Consumer<Pair<Boolean, String?>> {
    override fun accept(it: Pair<Boolean, String?>) {
        if (!it.first) {
            activity.refreshPreviewFrames()
        } else {
            // second fills the format argument of illegal_text_prefix; preview is not refreshed on
            // this path.
            val errorTips = activity.getString(R.string.illegal_text_prefix, it.second)
            showShortToast(errorTips)
        }
    }
}
