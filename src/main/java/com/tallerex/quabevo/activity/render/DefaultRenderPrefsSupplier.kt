/*
 * Singleton Function0 that returns MusicEditFragment.create() on every invoke and caches no
 * fragment itself.
 */
package com.tallerex.quabevo.activity.render

import app.music.edit.MusicEditFragment

import kotlin.jvm.functions.Function0

object DefaultRenderPrefsSupplier : Function0<MusicEditFragment> {
    override fun invoke(): MusicEditFragment {
        return MusicEditFragment.create()
    }
}
