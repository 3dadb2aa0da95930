/*
 * Holds the avatar list and runs a face-fusion pipeline, publishing results through LiveData.
 * loadAvatarList reads avatars from UserDataRepository on an io thread, moves the avatar matching
 * AppPrefs.avatar to the front, and stores the first avatar's path in
 * AppPrefs.currentChangeFaceAvatarPath. addAvatar prepends locally and persists in the background.
 * startFusion uploads each distinct user image, builds fusion params that map template faces to
 * uploaded paths, and calls faceFusion. It then downloads each result, brightness-filters it in
 * place, and posts one fusionStatus value per result.
 */
package app.avatar3

import android.graphics.BitmapFactory
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.dialog.applyBrightnessFilter
import app.media.ImageSaver
import app.net.sign.ApiClient
import app.net.sign.OssUploader
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.PreferenceStore
import app.prefs.delegate.avatar
import app.prefs.delegate.currentChangeFaceAvatarPath
import app.prefs.delegate.imageFaceMaxConcurrence
import app.progress.FileDownloader
import app.repository.UserDataRepository
import app.storage.FileStorage
import com.tallerex.quabevo.database.entity.AvatarData
import com.tallerex.quabevo.models.AliyunTokenResponse
import com.tallerex.quabevo.models.ApiResponse
import com.tallerex.quabevo.models.ChangeFacePhotoWithBackground
import com.tallerex.quabevo.models.FaceFusionParams
import com.tallerex.quabevo.models.FaceInfo
import com.tallerex.quabevo.models.FaceParams
import com.tallerex.quabevo.models.FusionResult
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlin.concurrent.thread

class AvatarViewModel : ViewModel() {

    private val fusionCache = HashMap<String, Pair<String, String>>()

    /**
     * Ordered with the current avatar first; addAvatar mutates this same list instance, so it must
     * be non-null before adding.
     */
    val avatars = MutableLiveData<MutableList<AvatarData>>()

    /**
     * On success: model id, local image path, true; on failure both strings carry the error
     * message and the flag is false.
     */
    val fusionStatus = MutableLiveData<Triple<String, String, Boolean>>()

    val faceInfos = MutableLiveData<List<FaceInfo>>()
    val fusionResult = MutableLiveData<ChangeFacePhotoWithBackground>()

    init {
        // Loading starts on construction, so observers receive the list without calling
        // loadAvatarList themselves.
        loadAvatarList()
    }

    fun loadAvatarList() {
        // Publishing an empty list first clears stale content and gives addAvatar a non-null list
        // to prepend to before the async load returns.
        avatars.setValue(ArrayList())
        Observable.create<MutableList<AvatarData>> { emitter: ObservableEmitter<MutableList<AvatarData>> ->
            val result = UserDataRepository.getAllAvatars()?.toMutableList()
            // A null repository result emits nothing and leaves the list empty. The comparator
            // maps the selected avatar to -1 and all others to 1, and sortedWith is stable, so [A,
            // B, C] with C selected becomes [C, A, B].
            result?.let { sortedAvatars ->
                // 将当前选中的人物排在列表第一个，其他按原顺序
                val sortedList = sortedAvatars.sortedWith { o1: AvatarData, o2: AvatarData ->
                    compareValues(
                        if (o1.avatarPath == AppPrefs.avatar) -1 else 1,
                        if (o2.avatarPath == AppPrefs.avatar) -1 else 1
                    )
                }.toMutableList()

                // Only one emission and no onComplete, so the subscription stays open after
                // delivering the list.
                emitter.onNext(sortedList)
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { data ->
                    data.firstOrNull()?.let { first ->
                        AppPrefs.currentChangeFaceAvatarPath = first.avatarPath
                    }
                    // With no avatars the firstOrNull branch is skipped, so the stored path is
                    // cleared here instead of keeping a removed avatar selected.
                    if (data.size == 0) {
                        AppPrefs.currentChangeFaceAvatarPath = ""
                    }
                    avatars.setValue(data)
                },
                { e -> }
            )
    }

    /**
     * The new avatar becomes the selection and goes to index 0, matching the order loadAvatarList
     * produces; observers see it before the database write finishes.
     */
    fun addAvatar(avatarData: AvatarData) {
        AppPrefs.currentChangeFaceAvatarPath = avatarData.avatarPath
        avatars.value?.add(0, avatarData)
        // add mutated the list in place, so setting the same instance again is what notifies
        // observers.
        avatars.setValue(avatars.value)
        thread {
            UserDataRepository.updateAvatar(avatarData)
        }
    }

    /**
     * Runs entirely asynchronously; callers learn the outcome only through fusionStatus.
     */
    fun startFusion(
        faceInfos: List<FaceInfo>,
        faceFusionInfo: ChangeFacePhotoWithBackground
    ): Unit? {
        val uniqueFaceInfos = mutableListOf<FaceInfo>()
        val seenUserImages = HashSet<String>()
        // HashSet.add returns false for a repeat image, so faces sharing a photo upload it once:
        // f1 and f2 on a.jpg plus f3 on b.jpg give two uploads.
        faceInfos.forEach {
            if (seenUserImages.add(it.userImage)) {
                uniqueFaceInfos.add(it)
            }
        }

        // Each unique image fetches its own token and then uploads; flatMap gives no ordering, and
        // toList waits for every upload, yielding (local path, uploaded path) pairs.
        val request = Observable.fromIterable(uniqueFaceInfos)
            .flatMap { faceInfo: FaceInfo ->
                ApiClient.getApi().getAliyunToken(mutableMapOf())
                    .flatMap { response: ApiResponse<*> ->
                        val aliyunToken = response.data as AliyunTokenResponse
                        // response.data is cast to AliyunTokenResponse; any other type throws and
                        // fails the whole chain.
                        OssUploader.uploadFile(faceInfo.userImage, aliyunToken.token)
                    }
                    .map { filePath: String ->
                        Pair(faceInfo.userImage, filePath)
                    }
            }
            .toList()
            .flatMap { userImagePairs: List<Pair<String, String>> ->
                val fusionParamsList = mutableListOf<Pair<String, FaceFusionParams>>()
                val fusionInfo = faceFusionInfo.face_fusion_info
                // Without fusion info the params list stays empty, every later stage emits an
                // empty list, and fusionStatus is never set.
                if (fusionInfo != null) {
                    val modelId = fusionInfo.modelId
                    val faceParams = mutableListOf<FaceParams>()
                    for (info in fusionInfo.faceInfos) {
                        val faceId = info.faceId
                        // The lookup uses the full faceInfos, not the deduplicated list, going
                        // faceId to userImage to uploaded path; an unmatched face falls back to an
                        // empty path and is still sent.
                        val matchingFaceInfo = faceInfos.firstOrNull { it.faceId == faceId }
                        val userImage = matchingFaceInfo?.userImage
                        val matchingUserImagePair = userImagePairs.firstOrNull { it.first == userImage }
                        val filePath = matchingUserImagePair?.second ?: ""
                        faceParams.add(FaceParams(filePath, info.templateFaceID))
                    }
                    // Added once per call, so fusionParamsList holds at most one entry.
                    fusionParamsList.add(
                        Pair(
                            fusionInfo.templateId,
                            FaceFusionParams(modelId, faceParams)
                        )
                    )
                }
                Observable.fromIterable(fusionParamsList)
                    .flatMap { pair ->
                        val modelId = pair.second.model_id
                        // The setting only decides whether the fusion request is subscribed on its
                        // own new thread; both branches map the response identically.
                        if (AppPrefs.imageFaceMaxConcurrence <= 1) {
                            ApiClient.getApi().faceFusion(mapOf("info" to pair.second.toJsonAES()))
                                .map { response: ApiResponse<*> ->
                                    if (!response.success() || response.code != 200) {
                                        // A failed flag or any code other than 200 throws with the
                                        // server message, which reaches doOnError as a failure
                                        // status.
                                        throw Exception(response.message)
                                    }
                                    val fusionResult = response.data as FusionResult
                                    Pair(modelId, fusionResult.fusion_url)
                                }
                        } else {
                            // 并发数大于 1 时为每个融合请求单独指定调度线程
                            ApiClient.getApi().faceFusion(mapOf("info" to pair.second.toJsonAES()))
                                .map { response: ApiResponse<*> ->
                                    if (!response.success() || response.code != 200) {
                                        throw Exception(response.message)
                                    }
                                    val fusionResult = response.data as FusionResult
                                    Pair(modelId, fusionResult.fusion_url)
                                }.subscribeOn(Schedulers.newThread())
                        }
                    }
                    .toList()
            }
            .flatMap { fusionResults ->
                Observable.fromIterable(fusionResults)
                    .flatMap { pair: Pair<String, String?> ->
                        val imagePath = FileStorage.newImageWorkImagePath()
                        // Each result gets a fresh work path; a null fusion_url is passed to the
                        // downloader as an empty string.
                        FileDownloader().download(pair.second ?: "", File(imagePath))
                            .flatMap { s: String ->
                                Observable.create { emitter: ObservableEmitter<String> ->
                                    val originalBitmap = BitmapFactory.decodeFile(imagePath)
                                    // The filtered bitmap overwrites the downloaded file at the
                                    // same path; emission happens only inside the callback, so the
                                    // chain waits for the filter and save.
                                    applyBrightnessFilter(originalBitmap) {
                                        ImageSaver.saveBitmap(
                                            it,
                                            File(imagePath)
                                        )
                                        emitter.onNext(imagePath)
                                        // Completion is required so the enclosing toList can
                                        // finish and deliver the results.
                                        emitter.onComplete()
                                    }
                                }
                            }
                            .map { s: String ->
                                Pair(pair.first, s)
                            }
                    }
                    .toList()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { e: Throwable ->
                fusionStatus.setValue(Triple(e.localizedMessage, e.localizedMessage, false))
            }
            .subscribe { pairs ->
                pairs.forEach { (first, second) ->
                    fusionStatus.setValue(Triple(first, second, true))
                }
            }
        return null
    }
}
