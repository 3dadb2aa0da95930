package com.tallerex.quabevo.activity.previewtemplate

import app.anime.task.AnimeTaskManager

/**
 * Runs AnimeTaskManager.clearIfComplete; any completion check is decided there.
 */
internal object ClearCacheAction : () -> Unit {
    override fun invoke() {
        clearCache()
    }
    private fun clearCache() {
        AnimeTaskManager.clearIfComplete()

    }
}
