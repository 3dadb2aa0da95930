/*
 * Runs a face-swap flow and keeps the list of saved avatars. For a template and a set of user
 * faces, it downloads the template cover and uploads each distinct face image with a freshly
 * fetched token. It then asks the server to fuse the faces, downloads each fused image, pastes the
 * cover's bottom 90 rows over it, brightens it and saves it. Results reach resultLiveData and
 * cacheResult under an MD5 key built from the face image paths plus product id. Rx work runs on io
 * and delivers on the main thread; a Ref.ObjectRef carries the decoded cover from the first stage
 * to the final composition.
 */
package app.face.fusion

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.dialog.applyBrightnessFilter
import app.media.ImageSaver
import app.net.sign.ApiClient
import app.net.sign.OssUploader
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.avatar
import app.prefs.delegate.currentChangeFaceAvatarPath
import app.prefs.delegate.imageFaceMaxConcurrence
import app.progress.FileDownloader
import app.repository.UserDataRepository
import app.storage.FileStorage
import com.blankj.utilcode.util.EncryptUtils
import com.tallerex.quabevo.database.entity.AvatarData
import com.tallerex.quabevo.models.AliyunTokenResponse
import com.tallerex.quabevo.models.ApiResponse
import com.tallerex.quabevo.models.ChangeFacePhotoCategory
import com.tallerex.quabevo.models.FaceFusionParams
import com.tallerex.quabevo.models.FaceInfo
import com.tallerex.quabevo.models.FaceParams
import com.tallerex.quabevo.models.FusionResult
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref

class FaceFusionViewModel : ViewModel() {
    /**
     * Keyed by the MD5 string built in findCachedResult and startFusion; startFusion reuses an
     * entry as final only when third.second is true, and cacheFusionResults writes entries with
     * both flags true.
     */
    val cacheResult = HashMap<String, Triple<String?, String?, Pair<Boolean, Boolean>>>()

    val avatarsLiveData = MutableLiveData<MutableList<AvatarData>>()

    /**
     * On success this holds (model id, saved local path, true/true); on failure onFusionError sets
     * (message, message, false/true).
     */
    val resultLiveData = MutableLiveData<Triple<String?, String?, Pair<Boolean, Boolean>>>()
    val faceInfoLiveData = MutableLiveData<List<FaceInfo>>()
    val uploadFacesLiveData = MutableLiveData<List<FaceInfo>>()
    val templateLiveData = MutableLiveData<QuabeVoTemplateModel>()
    val categoryLiveData = MutableLiveData<ChangeFacePhotoCategory>()

    private val disposables = CompositeDisposable()

    init {
        // Starts the avatar load as soon as the view model exists, so observers get data without
        // calling anything first.
        loadAvatars()
    }

    fun loadAvatars() {
        // Publishing an empty list first gives observers an immediate value and gives addAvatar a
        // non-null list to insert into; the background load later replaces this list.
        avatarsLiveData.value = ArrayList()
        // Reads and sorts on io and delivers on the main thread; loadSortedAvatars emits only when
        // the repository returns a non-null list, and any error is dropped by ignoreError.
        Observable
            .create<MutableList<AvatarData>> { emitter -> loadSortedAvatars(emitter) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { avatars -> onAvatarsLoaded(this, avatars) },
                { ignoreError(it) },
            )
    }

    fun addAvatar(avatarData: AvatarData) {
        // The newly added avatar becomes the current one and is placed at the front, matching how
        // onAvatarsLoaded treats the first avatar as current.
        AppPrefs.currentChangeFaceAvatarPath = avatarData.avatarPath
        avatarsLiveData.value?.add(0, avatarData)
        // Mutating the list in place does not notify observers, so the same list is reassigned to
        // trigger an update.
        avatarsLiveData.value = avatarsLiveData.value
        // The UI list is updated first; persisting happens on a plain background thread with no
        // result reported back.
        thread {
            UserDataRepository.updateAvatar(avatarData)
        }
    }

    fun hasPendingCache(): Boolean {
        // True if any cached entry has its second completion flag false.
        return cacheResult.values.any { !it.third.second }
    }

    fun findCachedResult(
        faceInfos: List<FaceInfo>,
        faceFusionInfo: QuabeVoTemplateModel?
    ): Triple<String?, String?, Pair<Boolean, Boolean>>? {
        // The key concatenates each face's userImage in list order and then product_id, so the
        // same faces in another order give a different key; e.g. faces "a.jpg","b.jpg" with
        // product 7 hash "a.jpgb.jpg7", and a null product id is appended as "null".
        var cacheKey = ""
        val builder = StringBuilder()
        faceInfos.forEach {
            builder.append(it.userImage)
        }
        builder.append(faceFusionInfo?.product_id)
        cacheKey = EncryptUtils.encryptMD5ToString(builder.toString())

        Log.e("TAG", "getCacheResult: ${cacheKey}  $builder")
        return cacheResult[cacheKey]
    }

    fun startFusion(
        faceInfos: List<FaceInfo>,
        faceFusionInfo: QuabeVoTemplateModel
    ) {
        //已经结束了，直接给出结果
        val cacheResult = findCachedResult(faceInfos, faceFusionInfo)
        // Only a finished entry short-circuits; a missing or unfinished entry makes the whole
        // pipeline run again.
        if (cacheResult != null && cacheResult.third.second) {
            resultLiveData.value = cacheResult
            return
        }
        val originBitmap = Ref.ObjectRef<Bitmap?>()

        // Rebuilds exactly the key findCachedResult uses; the two must stay identical or results
        // would be cached under a key that is never looked up.
        var cacheKey = ""
        val builder = StringBuilder()
        faceInfos.forEach {
            builder.append(it.userImage)
        }
        builder.append(faceFusionInfo.product_id)
        cacheKey = EncryptUtils.encryptMD5ToString(builder.toString())

        Log.e("TAG", "getCacheResult11: ${cacheKey}  $builder")

        val handledServerUrls = HashSet<String?>()
        val needUploadFaces = mutableListOf<FaceInfo>()
        faceInfos.forEach {
            // HashSet.add returns false for a repeat, so each distinct image uploads once; faces
            // with images [A, B, A] upload only A and B.
            if (handledServerUrls.add(it.userImage)) {
                needUploadFaces.add(it)
            }
        }

        // The cover goes to a fresh work path; a null cover URL is passed as an empty string.
        val originPath = FileStorage.newImageWorkImagePath()
        // Decoding the cover happens before any face is emitted, so the shared bitmap is set
        // before composition; uploads yield (local path, remote URL) pairs collected by toList,
        // and since flatMap can reorder them, later stages match by path, not position. Errors are
        // first reported by doOnError, then swallowed.
        disposables.add(FileDownloader()
            .download(faceFusionInfo.cover ?: "", File(originPath))
            .map { downloadedPath -> decodeOriginBitmap(originBitmap, originPath, downloadedPath) }
            .flatMap { streamFaces(needUploadFaces, it) }
            .flatMap(::uploadFaceImage)
            .toList()
            .flatMap {
                var list = it

                // Yields (model id, fusion URL) pairs from the server.
                val resultList = buildFusionParams(faceFusionInfo, faceInfos, list)
                resultList
            }
            .flatMap {
                // Yields (model id, saved local path) pairs after each fused image is composed and
                // saved.
                val fusedResults = fuseFaces(this, originBitmap, it)
                fusedResults
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { onFusionError(this, it) }
            .subscribe({ cacheFusionResults(this, cacheKey, it) }, { ignoreError(it) }))
    }

    /**
     * Returns bitmap1 itself when sizes differ; otherwise a copy of bitmap1 whose bottom
     * stackHeight rows come from bitmap2, e.g. for 1080x1920 and 90, rows 1830 to 1920.
     */
    fun overlayBitmap(bitmap1: Bitmap, bitmap2: Bitmap, stackHeight: Int): Bitmap? {

        if (bitmap1.width != bitmap2.width || bitmap1.height != bitmap2.height) {
            return bitmap1
        }

        val resultBitmap = Bitmap.createBitmap(bitmap1.width, bitmap1.height, bitmap1.config!!)
        val canvas = Canvas(resultBitmap)
        canvas.drawBitmap(bitmap1, 0f, 0f, null)  // Draw the first bitmap on the canvas
        canvas.drawBitmap(
            bitmap2,
            Rect(0, bitmap2.height - stackHeight, bitmap2.width, bitmap2.height),
            Rect(0, bitmap1.height - stackHeight, bitmap1.width, bitmap1.height),
            null
        )
        return resultBitmap
    }

    override fun onCleared() {
        // Cancels any running fusion chain; the avatar load subscription is not held here.
        disposables.clear()
        super.onCleared()
    }

    companion object {
        /**
         * Decodes from originPath and ignores downloadedPath; if decoding returns null the element
         * stays null and the later non-null assertion in composeAndSave throws.
         */
        private fun decodeOriginBitmap(
            originBitmap: Ref.ObjectRef<Bitmap?>,
            originPath: String,
            downloadedPath: String
        ) {
            originBitmap.element = BitmapFactory.decodeFile(originPath)
        }

        /**
         * The Unit argument from the previous map is ignored; each face to upload is emitted in
         * turn.
         */
        private fun streamFaces(
            needUploadFaces: MutableList<FaceInfo>,
            originPath: Unit
        ): Observable<FaceInfo> = Observable.fromIterable(needUploadFaces)

        /**
         * Each face fetches its own token before uploading, then pairs its local path with the
         * returned remote URL.
         */
        private fun uploadFaceImage(faceInfo: FaceInfo) =
            ApiClient.getApi()
                .getAliyunToken(mutableMapOf())
                .flatMap { uploadImageWithToken(faceInfo, it) }
                .map { pairFaceUrl(faceInfo, it) }

        private fun uploadImageWithToken(
            faceInfo: FaceInfo,
            response: ApiResponse<AliyunTokenResponse>
        ) = OssUploader.uploadFile(
            faceInfo.userImage,
            response.data.token
        )

        private fun pairFaceUrl(faceInfo: FaceInfo, url: String): Pair<String, String> {
            return Pair(faceInfo.userImage, url)
        }

        /**
         * Builds at most one request, keyed by templateId, from face_fusion_info. Each template
         * face is matched by faceId to a user face and then by path to its uploaded URL; any
         * missing match gives an empty URL. With no face_fusion_info the list is empty, so the
         * chain ends with no result and no error.
         */
        private fun buildFusionParams(
            faceFusionInfo: QuabeVoTemplateModel,
            faceInfos: List<FaceInfo>,
            it: List<Pair<String, String>>
        ): Single<List<Pair<String, String>>> {
            var list = it
            val resultList = mutableListOf<Pair<String, FaceFusionParams>>()
            faceFusionInfo.face_fusion_info?.let { info ->
                val fusionModelId = info.modelId
                val faceParamsList = mutableListOf<FaceParams>()
                info.faceInfos.forEach { it ->
                    val faceId = it.faceId
                    val userUrl = faceInfos.find { it.faceId == faceId }?.userImage
                    val onlineUrl = list.find { it.first == userUrl }?.second ?: ""
                    val onlineFaceParams = FaceParams(onlineUrl, it.templateFaceID)
                    faceParamsList.add(onlineFaceParams)
                }
                val faceFusionParams1 = FaceFusionParams(fusionModelId, faceParamsList)
                resultList.add(Pair(info.templateId, faceFusionParams1))
            }
            return Observable.fromIterable(resultList)
                .flatMap { requestFusion(it) }
                .toList()
        }

        private fun requestFusion(pair: Pair<String, FaceFusionParams>): Observable<Pair<String, String>> {
            val fusionModelId = pair.second.model_id
            Log.e("TAG", "handleTencentFusion: ${pair.second}")
            // At or below 1 the request runs on the caller's thread; above 1 each runs on the
            // computation scheduler so flatMap can run several at once. Both branches send the
            // same AES-encrypted params.
            if (AppPrefs.imageFaceMaxConcurrence <= 1) {
                return ApiClient.getApi()
                    .faceFusion(
                        mapOf(
                            "info" to
                                    pair.second.toJsonAES()
                        )
                    )
                    .map { parseFusionResult(fusionModelId, it) }
            } else {
                return ApiClient.getApi()
                    .faceFusion(
                        mapOf(
                            "info" to
                                    pair.second.toJsonAES()
                        )
                    )
                    .map { parseFusionResultFallback(fusionModelId, it) }
                    .subscribeOn(Schedulers.computation())
            }
        }

        private fun parseFusionResultFallback(
            modelId: String,
            it: ApiResponse<FusionResult>
        ): Pair<String, String> {
            // A response counts only when success() is true and code is 200; otherwise the thrown
            // server message fails the whole chain and reaches onFusionError.
            if (it.success() && it.code == 200) {
                return Pair(modelId, it.data.fusion_url)
            } else {
                throw Exception(it.message)
            }
        }

        private fun parseFusionResult(
            modelId: String,
            it: ApiResponse<FusionResult>
        ): Pair<String, String> {
            // Same rule as the fallback parser: success() and code 200 return (model_id, fusion
            // URL), else the server message is thrown.
            if (it.success() && it.code == 200) {
                return Pair(modelId, it.data.fusion_url)
            }
            throw Exception(it.message)
        }

        private fun fuseFaces(
            viewModel: FaceFusionViewModel,
            originBitmap: Ref.ObjectRef<Bitmap?>,
            it: List<Pair<String, String>>
        ): Single<List<Pair<String, String>>> {
            return Observable.fromIterable(it)
                .flatMap { downloadAndSaveResult(viewModel, originBitmap, it) }
                .toList()
        }

        private fun downloadAndSaveResult(
            viewModel: FaceFusionViewModel,
            originBitmap: Ref.ObjectRef<Bitmap?>,
            it: Pair<String, String>
        ): Observable<Pair<String, String>> {
            // Each fused image gets its own work path, which is downloaded to, then overwritten in
            // place with the composed result.
            val resultPath = FileStorage.newImageWorkImagePath()
            val modelId = it.first
            return FileDownloader()
                .download(it.second ?: "", File(resultPath))
                .flatMap { writeResultFile(resultPath, viewModel, originBitmap, it) }
                .map { pairModelUrl(modelId, it) }
        }

        private fun writeResultFile(
            resultPath: String,
            viewModel: FaceFusionViewModel,
            originBitmap: Ref.ObjectRef<Bitmap?>,
            downloadedPath: String
        ): Observable<String> {
            // Works on resultPath; downloadedPath is not read.
            return Observable.create { emitter ->
                composeAndSave(resultPath, viewModel, originBitmap, emitter)
            }
        }

        private fun composeAndSave(
            resultPath: String,
            viewModel: FaceFusionViewModel,
            originBitmap: Ref.ObjectRef<Bitmap?>,
            emitter: ObservableEmitter<String>
        ) {
            // Composition pastes the cover's bottom 90 rows over the fused image, then brightens
            // it. The path is emitted only inside the filter callback, after the file is saved, so
            // the stream completes only when that callback runs.
            val sourceBitmap = BitmapFactory.decodeFile(resultPath)
            val resultBitmap =
                viewModel.overlayBitmap(
                    sourceBitmap,
                    originBitmap.element!!,
                    90
                )
            applyBrightnessFilter(resultBitmap!!) {
                ImageSaver.saveBitmap(it, File(resultPath))
                emitter.onNext(resultPath)
                emitter.onComplete()
            }
        }

        private fun pairModelUrl(modelId: String, downloadedPath: String): Pair<String, String> =
            Pair(modelId, downloadedPath)

        private fun onFusionError(viewModel: FaceFusionViewModel, e: Throwable) {
            // The message fills both text slots, and the flags read false, true.
            viewModel.resultLiveData.value = Triple(e.localizedMessage, e.localizedMessage, Pair(false, true))
        }

        private fun cacheFusionResults(
            viewModel: FaceFusionViewModel,
            cacheKey: String,
            it: List<Pair<String, String>>
        ) {
            // Every result overwrites the same cache key and posts to resultLiveData, so with
            // several results the last one stays cached.
            it.forEach {
                val triple = Triple(it.first, it.second, Pair(true, true))
                viewModel.cacheResult[cacheKey] = triple
                viewModel.resultLiveData.value = triple
            }
        }

        /**
         * Errors are dropped here; for fusion, doOnError has already reported them.
         */
        private fun ignoreError(it: Throwable) {
            //ignore
        }

        private fun onAvatarsLoaded(viewModel: FaceFusionViewModel, avatars: MutableList<AvatarData>) {
            // The first avatar, which the sort places first when it matches AppPrefs.avatar,
            // becomes current; an empty list clears the current path.
            avatars.firstOrNull()?.let {
                AppPrefs.currentChangeFaceAvatarPath = it.avatarPath
            }
            if (avatars.size == 0) {
                AppPrefs.currentChangeFaceAvatarPath = ""
            }
            viewModel.avatarsLiveData.value = avatars
        }

        private fun loadSortedAvatars(emitter: ObservableEmitter<MutableList<AvatarData>>) {
            // Both comparator sides map an avatar to -1 when its path equals AppPrefs.avatar and 1
            // otherwise, so matching avatars move first and the stable sort keeps the rest in
            // repository order.
            val allAvatars = UserDataRepository.getAllAvatars()
            val sorted =
                allAvatars?.sortedWith { o1, o2 ->
                    compareValues(
                        if (o1.avatarPath == AppPrefs.avatar) -1 else 1,
                        if (o2.avatarPath != AppPrefs.avatar) 1 else -1
                    )
                }?.toMutableList()

            sorted?.let {
                emitter.onNext(it)
            }
        }
    }
}
