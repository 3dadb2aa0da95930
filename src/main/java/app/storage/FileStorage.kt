/*
 * Builds file and directory paths under the app's external files directory, creating the folders,
 * and for most generators the files, as paths are requested. Unique names join the current thread
 * id and System.nanoTime, so each call yields a fresh path. copyUriToFile streams content from a
 * Uri into a given path. A few helpers point at fixed names in the internal cache directory
 * instead.
 */
package app.storage

import android.net.Uri
import com.blankj.utilcode.util.FileUtils
import com.tallerex.quabevo.CommonApplication
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

object FileStorage {
    /**
     * Read once when the object first loads. getExternalFilesDir can return null, and every
     * derived path then starts with the text null.
     */
    private val externalFilesPath = CommonApplication.appContext.getExternalFilesDir(null)?.absolutePath
    /**
     * Each read calls getOrCreateDir, so the cache folder is recreated if it was deleted.
     */
    val cachePath: String get() = getOrCreateDir("cache")
    fun getRootDir() = externalFilesPath
    fun resolveCacheFile(fileName: String) = "$cachePath/$fileName"

    // Errors are silently ignored.
    fun copyUriToFile(uri: Uri, fileName: String) {
        try {
            CommonApplication.appContext.contentResolver.openInputStream(uri)?.use { inputStream ->
                val outputFile = File(fileName)
                val fos = FileOutputStream(outputFile)
                val bis = BufferedInputStream(inputStream)
                val bos = BufferedOutputStream(fos)
                bos.use {
                    val byteArray = ByteArray(1024)
                    var bytes = bis.read(byteArray)
                    // read returns -1 at end of stream, which ends the 1024-byte copy loop.
                    while (bytes > 0) {
                        bos.write(byteArray, 0, bytes)
                        bos.flush()
                        bytes = bis.read(byteArray)
                    }
                }
                bis.close()
                bos.close()
                fos.close()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Returns the path whether or not creating the folder succeeded.
     */
    fun getOrCreateDir(fileName: String) = "$externalFilesPath/$fileName".also {
        FileUtils.createOrExistsDir(it)
    }

    // faces
    fun newFaceImagePath(): String {
        // With thread id 2 and nanoTime 5000, the name is 25000.jpg. The empty file is created
        // before the path is returned.
        val path = "${getOrCreateDir("MyFaces")}${File.separator}${Thread.currentThread().id}${System.nanoTime()}.jpg"
        FileUtils.createOrExistsFile(path)
        return path
    }

    // editor choice
    fun newEditorChoiceVideoPath(): String {
        val path = "${getOrCreateDir("MyEditorChoice")}${File.separator}${Thread.currentThread().id}${System.nanoTime()}.mp4"
        FileUtils.createOrExistsFile(path)
        return path
    }

    // image works
    fun newImageWorkImagePath(): String {
        val path = "${getOrCreateDir("MyImageWorks")}${File.separator}${Thread.currentThread().id}${System.nanoTime()}.jpg"
        FileUtils.createOrExistsFile(path)
        return path
    }

    fun newImageWorkDir(template: QuabeVoTemplateModel): String {
        val path = "${getOrCreateDir("MyImageWorks")}${File.separator}${template.id}${Thread.currentThread().id}${System.nanoTime()}"
        FileUtils.createOrExistsDir(path)
        return path
    }

    // works
    fun newWorkVideoPath(): String {
        val path = "${getOrCreateDir("MyWorks")}${File.separator}${Thread.currentThread().id}${System.nanoTime()}.mp4"
        FileUtils.createOrExistsFile(path)
        return path
    }

    fun newWorkDir(template: QuabeVoTemplateModel): String {
        val path = "${getOrCreateDir("MyWorks")}${File.separator}${template.id}${template.getZipName()}${Thread.currentThread().id}${System.nanoTime()}"
        FileUtils.createOrExistsDir(path)
        return path
    }

    fun newJsonPath(): String {
        // Unlike the media generators, this creates no file; only the cache folder exists after
        // the call.
        return "$cachePath${File.separator}${Thread.currentThread().id}${System.nanoTime()}.json"
    }

    fun newZipPath(): String {
        return "$cachePath${File.separator}${Thread.currentThread().id}${System.nanoTime()}.zip"
    }

    // templates
    val templatesDir: String get() = "${getOrCreateDir("Templates")}${File.separator}"
    /**
     * Only templatesDir is created; these subfolder paths are just strings with a trailing
     * separator.
     */
    val singleSceneTemplateDir: String get() = "${templatesDir}SingleSceneTemplate${File.separator}"
    val multiSceneTemplateDir: String get() = "${templatesDir}MultiSceneTemplate${File.separator}"

    /**
     * Uses the internal cache directory, not cachePath under external files.
     */
    fun getCacheFilePath(fileName: String) = "${CommonApplication.appContext.cacheDir}/$fileName"
    /**
     * Fixed names give every caller the same path, so a new write replaces the previous file.
     */
    val thumbnailPath: String get() = getCacheFilePath("thumbnail.png")
    val resultVideoPath: String get() = getCacheFilePath("result.mp4")

    fun getTempFilePath(filename: String) = "${getOrCreateDir("temp")}${File.separator}$filename"
}
