package app.template.download

import app.progress.FileDownloader
import app.storage.FileStorage
import com.blankj.utilcode.util.FileUtils
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Downloads template assets into the local Material directory,
 * backed by `Observable`.
 */
object TemplateDownloader {

    /**
     * Resolved once, on first use of the object; every later path is built from this same
     * directory.
     */
    val materialDir: String = FileStorage.getOrCreateDir("Material")

    /**
     * Downloads the file referenced by [downloadUrl] into the local Material
     * directory and emits the absolute local path on completion.
     *
     * @param downloadUrl remote URL; an empty string throws.
     * @param listener    optional progress callback, called only with values strictly between 0 and 1.
     * @return            `Observable` that emits the local file path.
     * @throws Exception  if [downloadUrl] is empty.
     */
    fun downloadTemplate(downloadUrl: String, listener: ((Float) -> Unit)? = null): Observable<String> {
        if (downloadUrl.isEmpty()) {
            throw Exception("Invalid Template")
        }

        // The final path depends only on the URL's last segment, so URLs ending in the same name
        // share one local file.
        val musicFile = File(getLocalPath(downloadUrl))

        val downloader = FileDownloader()
        // The millisecond prefix keeps temp names apart when one URL is fetched twice. Example:
        // ".../a/b.zip" at 123 ms gives "123b.zip".
        val fileName = "${System.currentTimeMillis()}${extractFileName(downloadUrl)}"
        val tempFile = File(FileStorage.getTempFilePath(fileName))

        return downloader.download(downloadUrl, tempFile) { current, total, _ ->
            val progress = current.toFloat() / total
            // Values of exactly 0 or 1 are dropped; completion is signalled by the emitted path
            // instead. A total of 0 gives NaN or infinity, which fail both checks, so nothing is
            // reported.
            if (progress < 1f && progress > 0f) {
                listener?.invoke(progress)
            }
        }.map(
            { moveDownloadedFile(tempFile, musicFile, it) }
        ).doOnError(
            { deleteOnError(tempFile, it) }
        ).subscribeOn(Schedulers.io())
    }

    /**
     * Predicts the local cache path for [downloadUrl] without triggering a
     * download.
     */
    fun getLocalPath(downloadUrl: String): String {
        val fileName = extractFileName(downloadUrl)
        return buildLocalPath(fileName)
    }

    fun buildLocalPath(fileName: String): String {
        return "$materialDir${File.separator}$fileName"
    }

    fun extractFileName(url: String): String {
        // Keeps everything after the last "/", including any query string. A URL ending in "/"
        // yields an empty name.
        return url.split("/").last()
    }

    private fun moveDownloadedFile(tempFile: File, musicFile: File, downloadedPath: String): String {
        // Bytes reach the local path only after the download finishes, so an interrupted transfer
        // stays in the temp file.
        FileUtils.copy(tempFile, musicFile) { _, _ -> true }
        tempFile.delete()
        return musicFile.absolutePath
    }

    private fun deleteOnError(tempFile: File, error: Throwable) {
        tempFile.delete()
    }

    /** Whether the file for [url] already exists in the local Material directory. */
    fun isDownloaded(url: String): Boolean {
        val musicFile = File(getLocalPath(url))
        return FileUtils.isFileExists(musicFile)
    }
}
