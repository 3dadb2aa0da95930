package com.tallerex.quabevo.activity.render

import com.tallerex.quabevo.R
import com.tallerex.quabevo.dialog.showShortToast

import d.a.w.d

import kotlin.Pair

class IllegalTextResultConsumer(private val activity: RenderActivity) : d<Pair<Boolean, String>> {
    override fun a(it: Pair<Boolean, String>) {
        if (!it.first) {
            RenderActivity.refreshPreview(activity)
        } else {
            // second fills the format argument of illegal_text_prefix; preview is not refreshed on
            // this path.
            val errorTips = activity.getString(R.string.illegal_text_prefix, it.second)
            showShortToast(errorTips)
        }
    }
}
