/*
 * Holds the main screen's state as LiveData and fills it from network requests, the local work
 * store and AppPrefs. Each loader builds an RxJava chain that subscribes on the io scheduler, hops
 * to the Android main thread and hands the result to a private callback, which writes a LiveData
 * field or an AppPrefs value. init starts most loaders at once, so their results arrive in no
 * fixed order. The category loaders share loadError, and a failure in any of them sets it to true.
 * Deletions drop items from the observed list at once, then remove files and repository rows on a
 * background thread when the returned Observable is subscribed.
 */
package app.portray.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.analytics.AnalyticsReporter
import app.billing.SkuCatalog
import app.dialog.createTextBitmap
import app.dialog.refresh
import app.media.ImageSaver
import app.net.sign.ApiClient
import app.net.sign.getCategoryConfig
import app.net.sign.getMainPopUp
import app.portray.PortrayTaskPoller
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.countryCodeName
import app.prefs.delegate.countryVipUrl
import app.prefs.delegate.imageFaceMaxConcurrence
import app.prefs.delegate.isFirstChangeFace
import app.prefs.delegate.needCheckSlidesImage
import app.prefs.delegate.needCheckTextContent
import app.prefs.delegate.newUserPurchaseType
import app.prefs.delegate.ntpTime
import app.prefs.delegate.oldPurchaseToken
import app.prefs.delegate.rewardShareCount
import app.prefs.delegate.shareFunctionWork
import app.prefs.delegate.uId
import app.repository.UserDataRepository
import app.video.render.VideoRenderer

import com.blankj.utilcode.util.FileUtils
import com.tallerex.quabevo.R
import com.tallerex.quabevo.CommonApplication
import com.tallerex.quabevo.database.entity.ImageWorkData
import com.tallerex.quabevo.database.entity.WorkData
import com.tallerex.quabevo.models.ABTestConfig
import com.tallerex.quabevo.models.ABTestConfigResp
import com.tallerex.quabevo.models.AIPaintConfig
import com.tallerex.quabevo.models.ActivityModel
import com.tallerex.quabevo.models.ActivityModelResponse
import com.tallerex.quabevo.models.ActivityType
import com.tallerex.quabevo.models.AnimeCategoryResponse
import com.tallerex.quabevo.models.ApiResponse
import com.tallerex.quabevo.models.AppConfig
import com.tallerex.quabevo.models.AppConfigResponse
import com.tallerex.quabevo.models.AvatarPackOrder
import com.tallerex.quabevo.models.CategoryModel
import com.tallerex.quabevo.models.ChangeFacePhotoCategory
import com.tallerex.quabevo.models.CommitAIModel
import com.tallerex.quabevo.models.DiscoverModel
import com.tallerex.quabevo.models.HotListResponse
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import com.tallerex.quabevo.models.NtpTime
import com.tallerex.quabevo.models.PhotoCategoryResponse
import com.tallerex.quabevo.models.PopUpModel
import com.tallerex.quabevo.models.PortrayConfigListResponse
import com.tallerex.quabevo.models.PortrayListResponse
import com.tallerex.quabevo.models.ProfileModel
import com.tallerex.quabevo.models.TrendModel
import com.tallerex.quabevo.models.UserJobModel
import com.tallerex.quabevo.models.WXLoginModel

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Locale

class MainViewModel : ViewModel() {

    var discoverModel: DiscoverModel? = null
    var categories = MutableLiveData<List<CategoryModel>>()
    var picFaceCategories = MutableLiveData<List<CategoryModel>>()
    var cateList = MutableLiveData<List<CategoryModel>>()
    var faceCategories = MutableLiveData<List<CategoryModel>>()
    var changeFaceCategories = MutableLiveData<List<ChangeFacePhotoCategory>>()
    var appConfig = MutableLiveData<AppConfig>()
    var loadError = MutableLiveData<Boolean>()
    var refreshTrigger = MutableLiveData<Boolean>()
    var tagSet = MutableLiveData<Set<String>>()
    var isLoading = MutableLiveData<Boolean>()
    /**
     * Callers get the LiveData through the Lazy's value, and it is built on that first read.
     */
    val lazyTemplates: Lazy<MutableLiveData<List<QuabeVoTemplateModel>>> = lazy { MutableLiveData() }
    var showTips = MutableLiveData<Boolean>()
    var trends = MutableLiveData<List<TrendModel>>()
    var hotList = MutableLiveData<Pair<List<QuabeVoTemplateModel>, List<QuabeVoTemplateModel>>>()
    var activityList = MutableLiveData<MutableList<ActivityModel>>()
    /**
     * onFaceList replaces this with the id of the first face category, and keeps this value when
     * that list is empty.
     */
    var defaultCategoryId = 20
    var userJob = MutableLiveData<UserJobModel>()
    var remainingCount = MutableLiveData<Int>()
    var animeCategory = MutableLiveData<AnimeCategoryResponse>()
    val avatarOrders = MutableLiveData<List<AvatarPackOrder>>()
    var aiPaintConfig = MutableLiveData<AIPaintConfig>()
    val loadCount = MutableLiveData<Int>()
    var dailyLimit = MutableLiveData<Int>()
    var workDataList =
        MutableLiveData<List<WorkData>>()
    var imageWorkList =
        MutableLiveData<List<ImageWorkData>>()
    var photoCount = MutableLiveData<Int>()
    var selectedChangeFace = MutableLiveData<ChangeFacePhotoCategory?>()
    var popUp = MutableLiveData<PopUpModel?>()
    var secondPopUp = MutableLiveData<PopUpModel?>()
    var abTestConfig = MutableLiveData<ABTestConfig?>()
    var commitAI =
        CommitAIModel(0, 0, ProfileModel(0, 1, ArrayList()), ProfileModel(0, 1, ArrayList()))
    var pendingRefresh = false
    val profileList = MutableLiveData<List<ProfileModel>>()
    var discoverList = MutableLiveData<List<DiscoverModel>?>()
    var templateCount = MutableLiveData<Int>()
    var currentTab = MutableLiveData<Int>()
    var avatarPacketId = MutableLiveData<Int>()

    /**
     * loadError is cleared before any loader starts so that an error callback can only raise it.
     * loadAppConfig, loadPortrayList and syncNtpTime are not started here, so callers must run
     * them when they need that data.
     */
    init {
        loadError.value = false
        loadCateLists()
        loadHotList()
        loadActivities()
        loadAnimeCategories()
        prepare()
        loadWorkData()
        loadPopUps()
        loadAbTest()
    }


    fun loadImageWorks() {
        // The emitter only calls onNext, and only when the repository returns a list. A null
        // result or an error leaves imageWorkList with its old value, because the error handler is
        // empty.
        Observable.create<List<ImageWorkData>> { emitImageWorks(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { list -> imageWorkList.value = list },
                { }
            )
    }

    fun loadAnimeCategories() {
        val params = LinkedHashMap<String, String>()
        // retry(3) resubscribes the whole chain up to three more times before the empty error
        // handler gets the failure. The third lambda is onComplete.
        ApiClient.getApi()
            .getAnimeHomeList(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retry(3)
            .subscribe({ onAnimeCategory(it) }, { }) { }
    }

    fun loadWorkData() {
        Observable.create<List<WorkData>> { emitWorkData(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { list -> workDataList.value = list },
                { }
            )
        // The image works read runs on its own chain, so the two lists may arrive in either order.
        loadImageWorks()
    }

    fun wxLogin(): Observable<WXLoginModel> {
        val params = LinkedHashMap<String, String>()
        // The map sits before observeOn, so handleWxLogin runs before the hop to the main thread.
        // The chain is cold: nothing is requested until a caller subscribes.
        return ApiClient.getApi().visitorLogin(params)
            .map { handleWxLogin(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun loadCateLists() {
        val apiClient = ApiClient
        // The four requests run independently, and each is retried up to three times. The
        // "cate_list" result feeds both cateList and categories.
        apiClient.getApi().getImageCategoryList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retry(3)
            .subscribe({ onPhotoCategories(it) }, { onCategoryError(it) })

        apiClient.getApi().getCategoryConfig("cate_list")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retry(3)
            .subscribe({ onCateList(it) }, { onCateListError(it) })

        apiClient.getApi().getCategoryConfig("picface_list")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retry(3)
            .subscribe({ onPicFaceList(it) }, { onPicFaceListError(it) })

        apiClient.getApi().getCategoryConfig("face_list")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retry(3)
            .subscribe({ onFaceList(it) }, { onFaceListError(it) })
    }


    /**
     * The portray configs request is started first and is not awaited. Neither request is retried,
     * and failures are ignored.
     */
    fun loadAppConfig() {
        loadPortrayConfigs()
        val params = LinkedHashMap<String, String>()
        ApiClient.getApi().getAppConfig(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onAppConfig(it) }, { }) { }
    }

    fun deleteImageWorks(workData: List<ImageWorkData>): Observable<Boolean> {
        // The list held by the LiveData is edited in place, and removeAll matches items by equals.
        // The observed list changes even if the returned Observable is never subscribed, but files
        // and rows are removed only on subscription.
        val oldList = imageWorkList.value as MutableList<ImageWorkData>?
        oldList?.removeAll(workData)
        imageWorkList.refresh()
        return Observable.create<Boolean> { deleteImageWorksAsync(workData, it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun deleteWorkData(workData: List<WorkData>): Observable<Boolean> {
        val oldList = workDataList.value as MutableList<WorkData>?
        oldList?.removeAll(workData)
        // The in-place removal does not notify observers, so the same list is set again to publish
        // it.
        workDataList.value = workDataList.value
        return Observable.create<Boolean> { deleteWorkDataAsync(workData, it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun loadHotList() {
        val params = LinkedHashMap<String, String>()
        ApiClient.getApi().getHotList(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retry(3)
            .subscribe({ onHotList(it) }, { }) { }
    }

    /**
     * The server time is multiplied by 1000 before it is stored, for example 1500 becomes
     * 1,500,000.
     */
    fun syncNtpTime() {
        ApiClient.getApi().getTimestamp()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { saveNtpTime(it) }
    }

    fun loadPortrayList() {
        val params = LinkedHashMap<String, String>()
        ApiClient.getApi().getPortrayList(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onPortrayList(it) }, { }) { }
    }

    fun loadAbTest() {
        // The config is selected by the "ABtest_config" name parameter.
        ApiClient.getApi().getAbTestConfig(mapOf("name" to "ABtest_config"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onAbTest(it) }, { }) { }
    }

    fun loadPopUps() {
        ApiClient.getApi().getMainPopUp()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onPopUp(it) }, { }) { }

    }

    fun loadActivities() {
        val apiService = ApiClient.getApi()
        val params = LinkedHashMap<String, String>()
        apiService.getMenuActivity(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retry(3)
            .subscribe({ onActivityList(it) }, { }) { }
    }

    /**
     * Nothing in this class sets the flag back to false.
     */
    fun triggerRefresh() {
        refreshTrigger.value = true
    }

    /** Fetches the signed-in user again; wxLogin stores it in UserDataRepository. */
    fun refreshUserInfo() {
        wxLogin().subscribe({ }, { })
    }

    fun syncUserState() {
        refreshUserInfo()
    }

    /** A purchase has gone through on this install: BillingManager keeps its token. */
    fun isPurchased(): Boolean = AppPrefs.oldPurchaseToken.isNotEmpty()

    fun loadPortrayConfigs() {
        val params = LinkedHashMap<String, String>()
        ApiClient.getApi().getPortrayConfig(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onPortrayConfig(it) }, { }) { }
    }

    fun prepare() {}

    /**
     * A null result from the repository emits nothing, so the subscriber in loadImageWorks never
     * fires.
     */
    private fun emitImageWorks(emitter: ObservableEmitter<List<ImageWorkData>>) {
        UserDataRepository.getAllImageWorks()?.let {
            emitter.onNext(it)
        }
    }

    private fun onAnimeCategory(response: ApiResponse<AnimeCategoryResponse>) {
        animeCategory.value = response.data
    }


    private fun emitWorkData(emitter: ObservableEmitter<List<WorkData>>) {
        UserDataRepository.getAllWorks()?.let {
            emitter.onNext(it)
        }
    }

    /**
     * Side effects run only when the response reports success. They run in order inside one try
     * block, so an exception at any step skips the later steps, including setCurrentUser, and the
     * exception itself is swallowed.
     */
    private fun handleWxLogin(response: ApiResponse<WXLoginModel>): WXLoginModel {
        if (response.success()) {
            try {
                AppPrefs.uId = response.data!!.user_info.uid
                AnalyticsReporter.setAccountData(response.data!!.user_info.uid)
                // The watermark text comes from a string resource formatted with the user id. The
                // same bitmap is saved to both watermark paths.
                val bitmap =
                    createTextBitmap(
                        CommonApplication.appContext.getString(
                            R.string.water_mark_text,
                            response.data!!.user_info.uid
                        ).toString()
                    )
                ImageSaver.apply {
                    saveBitmap(bitmap, File(VideoRenderer.watermarkCnPath))
                    saveBitmap(bitmap, File(VideoRenderer.watermarkPath))
                }

                UserDataRepository.setCurrentUser(response.data!!)
            } catch (e: Exception) {

            }
        }
        // This runs whether or not the request succeeded. A null data throws NullPointerException,
        // which reaches the subscriber's error handler.
        return response.data!!
    }


    private fun onPhotoCategories(response: ApiResponse<PhotoCategoryResponse>) {
        // A null data throws inside onNext, and RxJava routes that to onCategoryError, which sets
        // loadError.
        changeFaceCategories.value = response.data!!.cate_list
    }

    private fun onCategoryError(throwable: Throwable) {
        loadError.value = true
    }


    private fun onCateList(list: List<CategoryModel>) {
        // The same list object is published to two LiveData fields.
        cateList.value = list
        categories.value = list
    }

    private fun onCateListError(throwable: Throwable) {
        loadError.value = true
    }

    private fun onPicFaceList(list: List<CategoryModel>) {
        picFaceCategories.value = list
    }

    private fun onPicFaceListError(throwable: Throwable) {
        loadError.value = true
    }


    private fun onFaceList(list: List<CategoryModel>) {
        // For a list whose first entry has id 7, the default becomes 7, and for an empty list it
        // stays 20.
        defaultCategoryId = list.getOrNull(0)?.id ?: 20
        faceCategories.value = list
    }

    private fun onFaceListError(throwable: Throwable) {
        loadError.value = true
    }

    private fun onAppConfig(response: ApiResponse<AppConfigResponse>) {
        // An unsuccessful response changes nothing, so the previous config and prefs stay as they
        // were.
        if (response.success()) {
            aiPaintConfig.value = response.data!!.ai_paint
            appConfig.value = response.data!!.config
            // 新用户购买类型
            appConfig.value?.productConfig?.let {
                AppPrefs.newUserPurchaseType = it.currentConfig3
                // The clear step runs before the apply step with the same product config. Both
                // steps are skipped when productConfig is null.
                SkuCatalog.also { catalog ->
                    catalog.clearProductConfig(it)
                    catalog.applyProductConfig(it)
                }
            }
            // VIP 视频网址
            appConfig.value?.VIP_video_list?.let { it ->
                AppPrefs.countryVipUrl =
                    it.find { it.country.lowercase(Locale.ROOT) == AppPrefs.countryCodeName.lowercase(
                        Locale.ROOT
                    ) }?.video_url.orEmpty()
            }

            // A null checkSlidesFace counts as 0, so only a positive value turns the check on.
            AppPrefs.needCheckSlidesImage =
                (response.data!!.config.checkSlidesFace?.toInt() ?: 0) > 0
            AppPrefs.needCheckTextContent =
                response.data!!.config.needCheckTextContent
            AppPrefs.imageFaceMaxConcurrence =
                response.data!!.config.imageFaceMaxConcurrent
            // Any positive showShareAlert turns sharing on, and zero or a negative value turns it
            // off.
            AppPrefs.shareFunctionWork =
                response.data!!.config.showShareAlert > 0
            AppPrefs.rewardShareCount =
                response.data!!.config.rewardShareCount
        }
    }

    private fun onPortrayConfig(response: ApiResponse<PortrayConfigListResponse>) {
        // style_list may be null, and the LiveData type allows that value.
        discoverList.value = response.data!!.style_list
    }

    private fun deleteImageWorksAsync(
        workData: List<ImageWorkData>,
        it: ObservableEmitter<Boolean>
    ) {
        // A directory path is passed to FileUtils.delete as a String and a plain file as a File.
        // Files are deleted before the repository rows are removed.
        for (work in workData) {
            if (FileUtils.isDir(File(work.workDir))) {
                FileUtils.delete(work.workDir)
            } else {
                FileUtils.delete(File(work.workDir))
            }
        }
        UserDataRepository.deleteImageWorks(workData)
        // Only onNext is sent. If deletion throws, the subscriber gets the error and the rows stay
        // in the repository.
        it.onNext(true)
    }

    private fun deleteWorkDataAsync(workData: List<WorkData>, it: ObservableEmitter<Boolean>) {
        for (work in workData) {
            if (FileUtils.isDir(File(work.workPath))) {
                FileUtils.delete(work.workPath)
            } else {
                FileUtils.delete(File(work.workPath))
            }
        }
        UserDataRepository.deleteWorks(workData)
        it.onNext(true)
    }

    private fun onHotList(response: ApiResponse<HotListResponse>) {
        // Null lists become empty ones, so hotList always holds two non-null lists: videos first,
        // then pictures.
        val videoTopList = response.data!!.video_top_list ?: arrayListOf()
        val pictureTopList = response.data!!.picture_top_list ?: arrayListOf()
        hotList.value = Pair(videoTopList, pictureTopList)
    }


    private fun saveNtpTime(response: ApiResponse<NtpTime>) {
        // The response time is multiplied by 1000 before it is stored.
        AppPrefs.ntpTime = response.data!!.time * 1000
    }

    private fun onPortrayList(response: ApiResponse<PortrayListResponse>) {
        (response.data!!.list as MutableList<ProfileModel>).reverse()
        // Entries that are null, have null photos or have no photos are dropped.
        profileList.value = response.data!!.list.filter { it?.photos?.size ?: 0 > 0 }.toMutableList()
        // The page index counts the unfiltered list. For example, 5 entries with 2 lacking photos
        // give a profileList of 3 and an index of 5.
        PortrayTaskPoller.portrayPageIndex = response.data!!.list.size
    }

    private fun onAbTest(response: ApiResponse<ABTestConfigResp>) {
        abTestConfig.value = response.data!!.config
    }

    private fun onPopUp(model: PopUpModel?) {
        popUp.value = model
    }

    private fun onActivityList(it: ApiResponse<ActivityModelResponse>) {
        // A null activity_list sets activityList to null.
        activityList.value = it.data!!.activity_list?.filter {
            val hasChangeFace = AppPrefs.isFirstChangeFace
            // When the flag is set, activities whose type equals the DISCOUNT ordinal are dropped.
            // An activity with a null type never equals the ordinal, so it is kept. When the flag
            // is not set, every activity is kept.
            if (hasChangeFace) {
                it.activity_type?.toInt() != ActivityType.DISCOUNT.ordinal
            } else {
                true
            }
        }?.let { it.toMutableList() }
    }
}
