package app.file

import android.content.Context
import java.io.File
import java.io.FileOutputStream

/**
 * Small file tasks on plain paths.
 */
object FileHelper {

    /** Creates the directory and its parents; true when it exists afterwards. */
    fun makeDir(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val dir = File(path)
        return dir.isDirectory || dir.mkdirs()
    }

    /**
     * Copies an asset to destPath, creating its parent directories. False when the asset is
     * missing or the copy fails.
     */
    fun copyAsset(context: Context, assetName: String, destPath: String): Boolean {
        return try {
            File(destPath).parentFile?.mkdirs()
            context.assets.open(assetName).use { input ->
                FileOutputStream(destPath).use { output -> input.copyTo(output) }
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /** Deletes a file, or a directory with everything in it; true when nothing is left. */
    fun deleteFile(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val file = File(path)
        return !file.exists() || file.deleteRecursively()
    }
}
