/*
 * Flips the source bitmap top to bottom, writes it to the shared thumbnail file, then reloads that
 * file into the render screen's thumbnail view on the UI thread if the activity is still alive.
 * invoke does the bitmap and file work on whichever thread calls it; only the Glide load is moved
 * to the UI thread.
 */
package com.tallerex.quabevo.activity.render

import android.graphics.Bitmap
import android.graphics.Matrix
import app.dialog.runIfAlive
import app.media.ImageSaver
import app.storage.FileStorage
import app.ui.binding.RenderBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.io.File

class SavePreviewTask(
    private val width: Int,
    private val height: Int,
    private val source: Bitmap,
    private val activity: RenderActivity
) : () -> Unit {

    override fun invoke() {
        saveFlippedBitmap()
    }

    private fun saveFlippedBitmap() {
        val matrix = Matrix()
        // Scaling y by -1 about height/2 mirrors rows in place, so y maps to height - y; with
        // height 100, row 0 goes to 100.
        matrix.postScale(1f, -1f, width / 2f, height / 2f)
        // Only the top-left width × height region of source is used, and filter = true smooths the
        // transformed pixels.
        val flipped = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true)
        ImageSaver.saveBitmap(flipped, File(FileStorage.thumbnailPath))
        activity.runOnUiThread { showSavedPreview(activity) }
    }

    private companion object {
        private fun showSavedPreview(activity: RenderActivity) {
            runIfAlive(activity) {
                // The file is overwritten in place, so both caches are skipped
                Glide.with(activity)
                    .load(FileStorage.thumbnailPath)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into((activity.binding as RenderBinding).thumbnail)
            }
        }
    }
}
