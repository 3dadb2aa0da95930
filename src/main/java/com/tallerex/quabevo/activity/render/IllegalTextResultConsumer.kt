package com.tallerex.quabevo.activity.render

import com.tallerex.quabevo.R
import app.dialog.showShortToast

import io.reactivex.functions.Consumer

import kotlin.Pair

class IllegalTextResultConsumer(private val activity: RenderActivity) : Consumer<Pair<Boolean, String?>> {
    override fun accept(it: Pair<Boolean, String?>) {
        if (!it.first) {
            activity.goRecord()
        } else {
            // second fills the format argument of illegal_text_prefix; the record screen does not open on
            // this path.
            val errorTips = activity.getString(R.string.illegal_text_prefix, it.second)
            showShortToast(errorTips)
        }
    }
}
