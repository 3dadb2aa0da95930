/*
 * Installs video templates and resolves their files, on disk and in the app database. Every path
 * helper goes through hasGroupName, which picks the multi-scene or the single-scene storage root,
 * so installing, locating, checking and deleting a template all use the same directory. The two
 * install methods unzip an archive and then insert scene and group rows through the DAOs.
 * importMaterials turns a template's material JSON into one TemplateMaterials row. Default
 * watermark and image assets are copied into the renderer's resource directory, either on a
 * background thread or directly.
 */
package app.template.store

import android.content.Context
import app.category.pages.CategoryPageViewModel
import app.database.DatabaseProvider
import app.file.FileHelper
import app.storage.FileStorage
import app.video.render.VideoRenderer
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ZipUtils
import com.tallerex.quabevo.CommonApplication
import com.tallerex.quabevo.database.entity.SceneGroupTemplate
import com.tallerex.quabevo.database.entity.SingleScene
import com.tallerex.quabevo.database.entity.TemplateMaterials
import com.tallerex.quabevo.models.FaceFusionInfo
import com.tallerex.quabevo.models.FaceInfo
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import com.tallerex.quabevo.models.TakenWord
import com.tallerex.quabevo.models.TemplateMaterial
import com.tallerex.quabevo.models.TemplateMoreInfo
import org.json.JSONObject
import java.io.File

object TemplateEffectManager {
    var templateCallback: CategoryPageViewModel? = null
    /**
     * Placeholders put at the start of the paths stored in the database, instead of absolute
     * paths: installMultiSceneTemplate uses the template token, installSingleSceneTemplate uses
     * the scene token, and importMaterials replaces the scene token in image paths with the real
     * template directory.
     */
    val templateRootToken = "$(MultiSceneTemplateROOT)"
    val sceneRootToken = "$(multiSceneSceneROOT)"
    var templates: List<QuabeVoTemplateModel> = ArrayList()

    /**
     * Runs copyDefaultAssets off the caller's thread. It holds the context until the copy ends.
     */
    private class ContextCopyThread(private val context: Context) : Thread() {
        override fun run() {
            copyDefaultAssets(context)
        }
    }

    /**
     * Returns at once, while the copy still runs. Callers get no signal when the assets are ready.
     */
    fun startAssetCopy(context: Context) {
        ContextCopyThread(context).start()
    }

    /**
     * Can be called again safely, because files that already exist are skipped.
     */
    fun copyDefaultAssets(context: Context) {
        FileHelper.makeDir(VideoRenderer.resourceDir)
        // The English watermark decides the case. If it is missing, all three assets are copied.
        // If it exists, only the default image is copied, and only when it is missing. The Chinese
        // watermark is never checked on its own.
        if (!File(VideoRenderer.watermarkPath).exists()) {
            FileHelper.copyAsset(context, "shuiyin_en.png", VideoRenderer.watermarkPath)
            FileHelper.copyAsset(context, "shuiyin_cn.png", VideoRenderer.watermarkCnPath)
            FileHelper.copyAsset(context, "moren.jpg", VideoRenderer.defaultImagePath)
        } else if (!File(VideoRenderer.defaultImagePath).exists()) {
            FileHelper.copyAsset(context, "moren.jpg", VideoRenderer.defaultImagePath)
        }
    }

    /**
     * The group description file sits inside the template directory under the model's group_name.
     * It only makes sense for models where hasGroupName is true.
     */
    fun getGroupFile(model: QuabeVoTemplateModel): File {
        return File(getTemplateDirPath(model) + model.group_name)
    }

    /**
     * Gives the same result as getTemplateFilePath(model, "output_mp3.mp3").
     */
    fun getOutputMp3Path(templateEffectModel: QuabeVoTemplateModel): String {
        return if (hasGroupName(templateEffectModel)) {
            FileStorage.multiSceneTemplateDir + templateEffectModel.getZipName() + File.separator + "output_mp3.mp3"
        } else {
            FileStorage.singleSceneTemplateDir + templateEffectModel.getZipName() + File.separator + "output_mp3.mp3"
        }
    }

    fun getTemplateFilePath(templateEffectModel: QuabeVoTemplateModel, name: String): String {
        return if (hasGroupName(templateEffectModel)) {
            FileStorage.multiSceneTemplateDir + templateEffectModel.getZipName() + File.separator + name
        } else {
            FileStorage.singleSceneTemplateDir + templateEffectModel.getZipName() + File.separator + name
        }
    }

    fun getTemplateJsonFile(model: QuabeVoTemplateModel): File {
        return File(getTemplateDirPath(model) + model.getZipName() + ".json")
    }

    /**
     * The name joins nanoTime and the thread id with no separator. For example, nanoTime 123456 on
     * thread 7 gives "IMG_CROP_1234567.png" in the app cache directory, so names made at the same
     * moment on different threads still differ.
     */
    fun createCropImageFile(): File {
        return File(
            CommonApplication.appContext.cacheDir,
            "IMG_CROP_" + System.nanoTime() + Thread.currentThread().id + ".png"
        )
    }

    /**
     * Uses the same naming idea with wall-clock milliseconds. The path is resolved through
     * FileStorage's cache location.
     */
    fun createTempVideoPath(): String {
        return FileStorage.resolveCacheFile("temp_" + System.currentTimeMillis() + Thread.currentThread().id + ".mp4")
    }

    /**
     * Gives the same string as getTemplateFilePath with the same name.
     */
    fun resolveTemplateFile(fileName: String, templateEffectModel: QuabeVoTemplateModel): String {
        return getTemplateDirPath(templateEffectModel) + fileName
    }

    /**
     * The path always ends with a separator, so callers add bare file names. A grouped model lives
     * under multiSceneTemplateDir/<zip name>/, and any other model lives under
     * singleSceneTemplateDir/<zip name>/.
     */
    fun getTemplateDirPath(templateEffectModel: QuabeVoTemplateModel): String {
        return if (hasGroupName(templateEffectModel)) {
            FileStorage.multiSceneTemplateDir + templateEffectModel.getZipName() + File.separator
        } else {
            FileStorage.singleSceneTemplateDir + templateEffectModel.getZipName() + File.separator
        }
    }

    /**
     * Reads "userInputArray" from the JSON file. Entries that describe a sample become the
     * template's moreInfo, and every other entry is added as a TemplateMaterial. Any exception,
     * including a missing file, a missing array or a malformed entry, makes it return false.
     */
    fun importMaterials(materialJsonPath: String, model: QuabeVoTemplateModel): Boolean {
        try {
            val array = JSONObject(FileIOUtils.readFile2String(materialJsonPath)).optJSONArray("userInputArray")
            val templateMaterials = TemplateMaterials(model.id, ArrayList<TemplateMaterial>())
            val length = array.length()
            var i = 0
            // The row is inserted only when the index reaches the array length. So a failure in
            // any entry inserts nothing, and an empty array inserts a row with no materials.
            while (true) {
                if (i >= length) {
                    DatabaseProvider.database.settingsDao().insert(templateMaterials)
                    return true
                }
                val nextIndex = i + 1
                val materialJson = array.optJSONObject(i)
                // Entries with a sample background or sample image name are read as template-level
                // information, not as user materials.
                if (isValidMaterialObject(materialJson)) {
                    val isSpeedVideo = materialJson.optString("isSpeedVideo")
                    val isOtherScene = materialJson.optString("isOtherScene")
                    val isOtherSceneTime = materialJson.optString("isOtherSceneTime")
                    val isOtherSceneRenderKey = materialJson.optString("isOtherScenerenderKey")
                    val isOtherSceneVolumeKey = materialJson.optString("isOtherScenevolumeKey")
                    val automaticStop = materialJson.optString("automaticStop")
                    val automaticStopTimes = LinkedHashMap<String, String>()
                    // Keys are copied in the JSON object's iteration order. A missing value is
                    // stored as an empty string.
                    val automaticStopTimeJson = materialJson.optJSONObject("automaticStopTime")
                    if (automaticStopTimeJson != null) {
                        val keys = automaticStopTimeJson.keys()
                        if (keys != null) {
                            while (keys.hasNext()) {
                                val key = keys.next()
                                automaticStopTimes[key] = automaticStopTimeJson.optString(key, "")
                            }
                        }
                    }
                    val allTime = materialJson.optString("allTime")
                    val isPreviewType = materialJson.optString("isPreviewType")
                    val isLandscape = materialJson.optString("isLandscape")
                    val samplePngName = materialJson.optString("SamplePNGName")
                    val sampleBgName = materialJson.optString("SampleBGName")
                    val previewVideoName = materialJson.optString("previewVideoName")
                    val isUserCustom = materialJson.optString("isUserCostom")
                    materialJson.optString("SampleText")
                    val takenWords = LinkedHashMap<String, TakenWord>()
                    // Each "Takenword" value must be an object. Any other value makes wordJson
                    // null, so the optString call throws and the whole import returns false.
                    val takenWordJson = materialJson.optJSONObject("Takenword")
                    if (takenWordJson != null) {
                        val wordKeys = takenWordJson.keys()
                        if (wordKeys != null) {
                            while (wordKeys.hasNext()) {
                                val wordKey = wordKeys.next()
                                val wordJson = takenWordJson.optJSONObject(wordKey)
                                takenWords[wordKey] =
                                    TakenWord(wordJson.optString("showTime"), wordJson.optString("text"), wordJson.optString("text_cht"), wordJson.optString("text_chs"), wordJson.optString("timeLenght"))
                            }
                        }
                    }
                    val faceFusionInfos = ArrayList<FaceFusionInfo>()
                    val faceFusionArray = materialJson.optJSONArray("faceFusionInfo")
                    if (faceFusionArray != null) {
                        val fusionCount = faceFusionArray.length()
                        for (fusionIndex in 0 until fusionCount) {
                            val fusionJson = faceFusionArray.optJSONObject(fusionIndex)
                            val templateId = fusionJson.optString("templateId")
                            val modelId = fusionJson.optString("ModelId")
                            val projectId = fusionJson.optString("ProjectId")
                            val renderMapKey = fusionJson.optString("renderMapKey")
                            val faceInfos = ArrayList<FaceInfo>()
                            val mergeInfos = fusionJson.optJSONArray("MergeInfos")
                            if (mergeInfos != null) {
                                val mergeCount = mergeInfos.length()
                                for (mergeIndex in 0 until mergeCount) {
                                    val mergeJson = mergeInfos.optJSONObject(mergeIndex)
                                    faceInfos.add(FaceInfo(mergeJson.optString("faceId"), mergeJson.optString("faceImage"), mergeJson.optString("TemplateFaceID"), ""))
                                }
                            }
                            faceFusionInfos.add(FaceFusionInfo(templateId, renderMapKey, projectId, modelId, faceInfos))
                        }
                    }
                    // The faces of every fusion entry are joined into one list before duplicate
                    // ids are removed.
                    val allFaceInfos = ArrayList<FaceInfo>()
                    faceFusionInfos.forEach { faceFusionInfo ->
                        allFaceInfos.addAll(faceFusionInfo.faceInfos)
                    }
                    // keep only the first face for each face id
                    val seenFaceIds: MutableSet<String?> = HashSet()
                    val distinctFaceInfos = ArrayList<FaceInfo>()
                    allFaceInfos.forEach { faceInfo ->
                        val faceId = faceInfo.faceId
                        // HashSet.add returns false for an id it has already seen. Ids a, b, a
                        // give the faces for a and b, and a null id is treated as one more id.
                        if (seenFaceIds.add(faceId)) {
                            distinctFaceInfos.add(faceInfo)
                        }
                    }
                    // The value is assigned for each sample entry. If there are several, the last
                    // one in the array is kept.
                    templateMaterials.moreInfo = TemplateMoreInfo(isSpeedVideo, isOtherScene, isOtherSceneTime, isOtherSceneRenderKey, isOtherSceneVolumeKey, automaticStop, automaticStopTimes, allTime, isPreviewType, isLandscape, samplePngName, sampleBgName, previewVideoName, isUserCustom, takenWords, faceFusionInfos, distinctFaceInfos.toMutableList())
                } else {
                    // A plain user input slot. Missing numbers fall back to JSON defaults, which
                    // is 0 for the integers.
                    val aspectHeight = materialJson.optInt("aspectHeight")
                    val aspectWidth = materialJson.optInt("aspectWidth")
                    val chinesePlaceholder = materialJson.optString("chinesePlaceholder")
                    val englishPlaceholder = materialJson.optString("englishPlaceholder")
                    val japanesePlaceholder = materialJson.optString("japanesePlaceholder")
                    val traditionalPlaceholder = materialJson.optString("traditionalPlaceholder")
                    val renderMapKey = materialJson.optString("renderMapKey")
                    val volumeMapKey = materialJson.optString("volumeMapKey")
                    val userInputType = materialJson.optInt("userInputType")
                    // A missing duration is stored as -1.0, cast to Float.
                    val duration = materialJson.optDouble("duration", -1.0)
                    val isCutout = materialJson.optBoolean("isCutout", false)
                    val isPositionAdjustment = materialJson.optBoolean("isPositionAdjustment", false)
                    // a bad "maxLine" leaves both limits at 0; a bad "maxLenght" keeps the parsed maxLine
                    var maxLine = 0
                    // optString returns "" for a missing key, and parsing "" throws. So a missing
                    // "maxLine" leaves both limits at 0 too.
                    val maxLength = try {
                        maxLine = Integer.parseInt(materialJson.optString("maxLine"))
                        Integer.parseInt(materialJson.optString("maxLenght"))
                    } catch (e: java.lang.Exception) {
                        0
                    }
                    // Every occurrence of the scene token is replaced with this template's
                    // directory path. A missing key gives an empty path.
                    val afterImg = materialJson.optString("afterImg", "").replace(sceneRootToken, getTemplateDirPath(model))
                    val beforeImg = materialJson.optString("beforeImg", "").replace(sceneRootToken, getTemplateDirPath(model))
                    val material = TemplateMaterial(
                        aspectHeight, aspectWidth, chinesePlaceholder, englishPlaceholder, japanesePlaceholder,
                        traditionalPlaceholder, renderMapKey, volumeMapKey, duration.toFloat(), userInputType,
                        isCutout = isCutout,
                        bgPath = beforeImg,
                        qjPath = afterImg,
                        isPositionAdjustment = isPositionAdjustment,
                        maxSize = maxLength,
                        maxLine = maxLine,
                        preProcessMode = materialJson.optInt("preProcessMode"),
                        cutoutAlignMode = materialJson.optInt("cutoutAlignMode")
                    )
                    templateMaterials.materials?.add(material)
                }
                i = nextIndex
            }
        } catch (e3: java.lang.Exception) {
            return false
        }
    }

    /**
     * Unpacks the archive into the multi-scene root. It then inserts one SingleScene per entry of
     * installInfo.installScenes and one SceneGroupTemplate for the whole group. It returns false
     * when the group file is absent or any step throws.
     */
    fun installMultiSceneTemplate(zipFilePath: String, model: QuabeVoTemplateModel): Boolean {
        try {
            // The trailing slash is removed from the root before it is passed as the unzip target.
            ZipUtils.unzipFile(zipFilePath, FileStorage.multiSceneTemplateDir.removeSuffix("/"))
            val file = getGroupFile(model)
            // The archive must contain a file named after the model's group_name, directly under
            // the template directory.
            if (!FileUtils.isFileExists(file)) {
                return false
            }
            val groupJson = JSONObject(FileIOUtils.readFile2String(file))
            // "scene" is required, and getJSONArray throws without it. A missing installInfo or
            // installScenes throws as well, and the catch turns that into false.
            val sceneArray = groupJson.getJSONArray("scene")
            val installScenes = groupJson.optJSONObject("installInfo").optJSONArray("installScenes")
            val size = installScenes.length()
            var i = 0
            while (i < size) {
                val sceneJson = installScenes.optJSONObject(i)
                val templetInfo = sceneJson.optJSONObject("wechartTempletInfo")
                val mediaSize = templetInfo.optString("mediaSize")
                // mediaSize is split on a comma into width and height. For example, "720,1280"
                // gives width 720 and height 1280. Each scene is inserted as the loop runs, so
                // scenes inserted before a later failure stay in the database even though the
                // method returns false.
                DatabaseProvider.database.downloadDao().insert(SingleScene(sceneJson.optString("sId"), sceneJson.optString("scenePlistPath"), sceneJson.optString("sceneResourceFolderPath"), mediaSize.split(',')[0].toInt(), mediaSize.split(',')[1].toInt(), sceneJson.optInt("sourceType"), sceneJson.optString("cName"), sceneJson.optString("sceneThumbnailPath"), sceneJson.getString("videoPreviewUrl"), sceneJson.optString("youtubePreviewUrl"), templetInfo.optInt("videoFrameRate"), sceneJson.optInt("fpsLength")))
                i++
            }
            // The group row stores paths built from the template token, not absolute directories.
            // The whole scene array goes in as a JSON string, and preview_video fills both preview
            // arguments.
            DatabaseProvider.database.templateDao().insert(SceneGroupTemplate(model.id.toString(), this.templateRootToken + File.separator + model.getZipName() + File.separator + model.group_name, this.templateRootToken + File.separator + model.getZipName() + File.separator, model.width, model.height, model.pname_en, model.cover, model.preview_video, model.preview_video, sceneArray.toString(), model.frame_rate, model.total_frames))
            return true
        } catch (e: java.lang.Exception) {
            return false
        }
    }

    /**
     * Unpacks into the single-scene root and records one SingleScene that points to <zip
     * name>/<zip name>.json under the scene token. It does not check that this file exists after
     * unzipping.
     */
    fun installSingleSceneTemplate(zipFilePath: String, model: QuabeVoTemplateModel): Boolean {
        try {
            ZipUtils.unzipFile(zipFilePath, FileStorage.singleSceneTemplateDir.removeSuffix("/"))
            // Null model fields get defaults: empty strings for text, 10 for the frame rate and
            // 100 for the total frames. The source type is always 8, and preview_video fills both
            // preview arguments.
            DatabaseProvider.database.downloadDao().insert(SingleScene(
                model.id.toString(),
                this.sceneRootToken + File.separator + model.getZipName() + File.separator + model.getZipName() + ".json",
                this.sceneRootToken + File.separator + model.getZipName() + File.separator,
                model.width,model.height,8,model.pname_en?:"",model.cover?:"",model.preview_video?:"",model.preview_video?:"",model.frame_rate?:10,model.total_frames?:100))
            return true
        } catch (e: java.lang.Exception) {
            return false
        }
    }

    // an entry with a sample background or sample image carries extra template info rather than a material
    fun isValidMaterialObject(materialJson: JSONObject): Boolean {
        // "-100" is the default that optString returns for a missing key, so a key only counts
        // when its value differs from it. A key whose value is literally "-100" is treated as
        // absent.
        return !materialJson.optString("SampleBGName", "-100")
            .contentEquals("-100") || !materialJson.optString("SamplePNGName", "-100")
            .contentEquals("-100")
    }

    // multi-scene templates have a group name; "无" means none
    fun hasGroupName(templateEffectModel: QuabeVoTemplateModel?): Boolean {
        // A null model, a null or empty group_name, or the literal placeholder name all count as
        // single-scene. The first check uses a safe call, so a null model reaches the explicit
        // null test without throwing.
        if (templateEffectModel?.group_name == "无" || templateEffectModel == null || templateEffectModel.group_name.isNullOrEmpty()) {
            return false
        }
        return true
    }

    /**
     * A grouped template counts as installed when its group file exists. Any other template counts
     * as installed when <zip name>.json exists in its directory. Neither check looks at the
     * database.
     */
    fun isTemplateInstalled(templateEffectModel: QuabeVoTemplateModel): Boolean {
        return if (hasGroupName(templateEffectModel)) {
            FileUtils.isFileExists(getGroupFile(templateEffectModel))
        } else {
            FileUtils.isFileExists(getTemplateJsonFile(templateEffectModel))
        }
    }

    fun deleteTemplateFiles(templateEffectModel: QuabeVoTemplateModel) {
        // The directory removed follows the same rule as getTemplateDirPath.
        FileUtils.delete(getTemplateDirPath(templateEffectModel))
    }
}
