/*
 * Downloads a template's zip archive and its material JSON to new storage paths, then installs
 * both through TemplateEffectManager. The zip download reports its fraction done to the caller.
 * The material file is imported as soon as it is saved, and a failed import throws. Both streams
 * are merged: any error deletes both files, and completion installs the zip. The whole chain
 * subscribes on the io scheduler.
 */
package app.progress

import app.storage.FileStorage
import app.template.store.TemplateEffectManager
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File

class TemplateDownloader {

    /**
     * Receives the zip URL of each download started through this instance.
     */
    private val downloadingUrls = HashSet<String>()

    /**
     * Returns the JSON path on success; throwing makes the merged stream fail, which deletes both
     * downloaded files.
     */
    private fun checkMaterialInstalled(template: QuabeVoTemplateModel, jsonFile: String): String {
        val installFrom = TemplateEffectManager.importMaterials(jsonFile, template)
        if (!installFrom) {
            throw Exception("Install Template Material Failed.")
        } else {
            return jsonFile
        }
    }

    private fun deleteDownloadedFiles(zipFile: File, jsonFile: File, e: Throwable) = listOf(zipFile, jsonFile).forEach { it.delete() }

    /**
     * A null or empty group, or a group containing "无", selects single-scene install, anything
     * else multi-scene; the zip is deleted before the result is checked.
     */
    private fun installTemplate(newTemplateItem: QuabeVoTemplateModel, zipFile: File): String {
        val group = newTemplateItem.group_name
        val installFrom = if (group?.contains("无") == true || group.isNullOrEmpty()) {
            TemplateEffectManager.installSingleSceneTemplate(zipFile.absolutePath, newTemplateItem)
        } else {
            TemplateEffectManager.installMultiSceneTemplate(zipFile.absolutePath, newTemplateItem)
        }
        zipFile.delete()
        if (!installFrom) {
            throw Exception("Install Template Failed.")
        } else {
            return zipFile.absolutePath
        }
    }

    fun downloadTemplate(newTemplateItem: QuabeVoTemplateModel, progressHandler: ((Float) -> Unit)?): Observable<String> {
        // Invalid input throws immediately at the call, not through the returned Observable.
        if (newTemplateItem.getZipName().isNullOrEmpty() || newTemplateItem.zip.isNullOrEmpty()) {
            throw Exception("Invalid Template")
        }

        val fileStorage = FileStorage

        val zipFile = File(fileStorage.newZipPath())

        val newRemotePath = newTemplateItem.zip
        val newRemoteJsonPath = newTemplateItem.material

        if (newRemotePath == null || newRemoteJsonPath == null) {
            throw Exception("Invalid Template")
        }

        downloadingUrls.add(newRemotePath)

        val zipFileDownloader = FileDownloader()

        val jsonFile = File(fileStorage.newJsonPath())

        // For example, 512 of 2048 bytes gives 0.25 and is forwarded, while 0, the final 1.0 and
        // the negative value from an unknown length (-1) are not.
        val zipFileExist = zipFileDownloader.download(newRemotePath, zipFile) { current, total, done ->
            val percent: Float = current.toFloat() / total.toFloat()
            if (percent < 1F && percent > 0F) {
                progressHandler?.invoke(percent)
            }
        }

        // An empty material URL gives an observable that completes without items, so only the zip
        // is awaited.
        val materialExist = if (newRemoteJsonPath.isNullOrEmpty()) {
            Completable.complete().toObservable<String>()
        } else {
            // A separate instance keeps its own listener slot, so this download cannot replace the
            // zip progress handler.
            FileDownloader().download(newRemoteJsonPath, jsonFile)
                .map { checkMaterialInstalled(newTemplateItem, it) }
        }

        // the template is installed once both downloads have completed
        return zipFileExist
            .mergeWith(materialExist)
            .doOnError { deleteDownloadedFiles(zipFile, jsonFile, it) }
            .doOnComplete { installTemplate(newTemplateItem, zipFile) }
            .subscribeOn(Schedulers.io())
    }


}
