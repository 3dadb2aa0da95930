/*
 * Marks whether a download is idle, under way or done.
 */
package com.tallerex.quabevo.models

enum class DownloadState {
    IDLE,
    DOWNLOADING,
    DOWNLOADED
}
