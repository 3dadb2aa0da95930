package com.tallerex.quabevo.activity.previewtemplate

import app.anime.task.AnimeTaskManager

/**
 * Runs AnimeTaskManager.resetIfComplete; any completion check is decided there.
 */
internal object ClearCacheAction : () -> Unit {
    override fun invoke() {
        clearCache()
    }
    private fun clearCache() {
        AnimeTaskManager.resetIfComplete()

    }
}
