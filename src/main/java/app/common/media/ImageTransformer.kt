package app.common.media

import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.Color
import java.util.ArrayDeque

/**
 * Cuts the subject of a picture out of its background. The background is what the picture's
 * border colours reach: a flood fill from every border pixel takes in neighbours whose colour
 * stays close to the border pixel it started from. This works on plain or even backgrounds, as
 * photos taken for a cutout usually have.
 */
object ImageTransformer {
    /** Largest per-channel difference still counted as the same background. */
    private const val TOLERANCE = 40

    /**
     * The fill needs no model files, so there is nothing to copy from the assets.
     */
    fun copyAssets(assets: AssetManager) {
    }

    /**
     * The subject's mask, the size of the source: white where the subject is, black on the
     * background.
     */
    fun transform(source: Bitmap): Bitmap {
        val background = findBackground(source)
        val pixels = IntArray(background.size) { if (background[it]) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, source.width, source.height, Bitmap.Config.ARGB_8888)
    }

    /**
     * The subject on a transparent background, paired with its mask; the cutout is null when the
     * source is null.
     */
    fun process(source: Bitmap?): Pair<Bitmap?, Bitmap?> {
        if (source == null) return Pair(null, null)
        val background = findBackground(source)
        val width = source.width
        val pixels = IntArray(background.size)
        source.getPixels(pixels, 0, width, 0, 0, width, source.height)
        val mask = IntArray(background.size)
        for (i in pixels.indices) {
            if (background[i]) pixels[i] = Color.TRANSPARENT
            mask[i] = if (background[i]) Color.BLACK else Color.WHITE
        }
        return Pair(
            Bitmap.createBitmap(pixels, width, source.height, Bitmap.Config.ARGB_8888),
            Bitmap.createBitmap(mask, width, source.height, Bitmap.Config.ARGB_8888)
        )
    }

    private fun findBackground(source: Bitmap): BooleanArray {
        val width = source.width
        val height = source.height
        val pixels = IntArray(width * height)
        source.getPixels(pixels, 0, width, 0, 0, width, height)
        val background = BooleanArray(pixels.size)
        // Each queued pixel carries the border colour its fill started from.
        val queue = ArrayDeque<IntArray>()
        for (x in 0 until width) {
            queue.add(intArrayOf(x, pixels[x]))
            queue.add(intArrayOf((height - 1) * width + x, pixels[(height - 1) * width + x]))
        }
        for (y in 0 until height) {
            queue.add(intArrayOf(y * width, pixels[y * width]))
            queue.add(intArrayOf(y * width + width - 1, pixels[y * width + width - 1]))
        }
        while (queue.isNotEmpty()) {
            val (index, seed) = queue.poll()!!
            if (background[index] || !isClose(pixels[index], seed)) continue
            background[index] = true
            val x = index % width
            val y = index / width
            if (x > 0) queue.add(intArrayOf(index - 1, seed))
            if (x < width - 1) queue.add(intArrayOf(index + 1, seed))
            if (y > 0) queue.add(intArrayOf(index - width, seed))
            if (y < height - 1) queue.add(intArrayOf(index + width, seed))
        }
        return background
    }

    private fun isClose(a: Int, b: Int): Boolean {
        return Math.abs(Color.red(a) - Color.red(b)) <= TOLERANCE &&
            Math.abs(Color.green(a) - Color.green(b)) <= TOLERANCE &&
            Math.abs(Color.blue(a) - Color.blue(b)) <= TOLERANCE
    }
}
