package com.app.core.data.path

import app.storage.FileStorage

/**
 * Folders the recording screen writes to, under the app's external files folder.
 */
object StoragePaths {

    /** The folder for raw camera recordings, created when missing. */
    fun getRecordDir(): String = FileStorage.getOrCreateDir("record")
}
