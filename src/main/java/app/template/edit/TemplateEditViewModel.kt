/*
 * Holds the template editing screen's state in LiveData: the avatar list and current face path,
 * the favorite templates, the template list with its selection, and the tab and full-face flags.
 * Construction starts two background loads, one for avatars and one for favorites, and both
 * deliver their results on the main thread. Adding or removing avatars and favorites changes the
 * in-memory list first, then writes to the database or repository off the main thread. Only the
 * edit branch of refreshTemplates sets the editor that updatePage and requestPage forward to, so
 * until it runs those calls do nothing.
 */
package app.template.edit

import app.category.pages.CategoryPageViewModel
import app.database.DatabaseProvider
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.PreferenceStore
import app.prefs.delegate.avatar
import app.prefs.delegate.currentChangeFaceAvatarPath
import app.repository.UserDataRepository
import app.template.store.TemplateEffectManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tallerex.quabevo.database.entity.AvatarData
import com.tallerex.quabevo.database.entity.FavoriteData
import com.tallerex.quabevo.database.entity.TemplateMaterials
import com.tallerex.quabevo.models.FaceInfo
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.concurrent.thread
import java.util.concurrent.TimeUnit

/**
 * 模板交互 ViewModel，负责头像、收藏与模板列表的数据加载与状态维护。
 */
class TemplateEditViewModel : ViewModel() {

    /**
     * Set only by refreshTemplates in edit mode; while null, updatePage and requestPage do
     * nothing.
     */
    private var editor: CategoryPageViewModel? = null

    val facePath = MutableLiveData<String>()

    var templateList = MutableLiveData<List<QuabeVoTemplateModel>>()
    val selectTemplate = MutableLiveData<QuabeVoTemplateModel>()
    val favoriteList = MutableLiveData<MutableList<FavoriteData>>()
    var curTabPosition = MutableLiveData<Int>()
    var isFullFace = MutableLiveData<Pair<Int, Boolean>>()
    val avatarList = MutableLiveData<MutableList<AvatarData>>()
    val faceList = MutableLiveData<List<FaceInfo>>()
    val faceList2 = MutableLiveData<List<FaceInfo>>()

    /**
     * Both page fields are overwritten by refreshTemplates with the caller's page size and
     * selected index.
     */
    private var pageSize = 1

    private var pageIndex = 1

    init {
        loadAvatars()

        // 在 IO 线程加载收藏模板，主线程更新 LiveData
        Observable.create<MutableList<FavoriteData>> { emitter ->
            fetchFavorites(emitter)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            onFavoritesLoaded(it)
        }, {
            onLoadError(it)
        })
        // Set at once from the stored avatar so observers have a value immediately;
        // onAvatarsLoaded later replaces it with the first sorted avatar if the list is not empty.
        facePath.setValue(AppPrefs.avatar)
    }

    fun loadAvatars() {
        // Starting from an empty list gives addAvatar a list to insert into before the background
        // load finishes.
        avatarList.setValue(arrayListOf<AvatarData>())
        Observable.create<MutableList<AvatarData>> { e ->
            fetchSortedAvatars(e)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onAvatarsLoaded(it) }, { onAvatarsError(it) })
    }

    fun refreshTemplates(isEdit: Boolean, id: Int, selectedIndex: Int, pageSize: Int) {
        pageIndex = selectedIndex
        this.pageSize = pageSize
        // Outside edit mode the shared template list is used as is and id is read as an index into
        // it; an out-of-range id leaves the selection unchanged.
        if (!isEdit) {
            templateList.setValue(TemplateEffectManager.templates)
            templateList.value?.getOrNull(id)?.let {
                selectTemplate.setValue(it)
            }
        } else {
            editor = TemplateEffectManager.templateCallback
            editor?.getOrCreatePages(selectedIndex, pageSize)?.let {
                // The editor's LiveData for this page replaces this field, so later reads see the
                // editor's list; a missing or empty list triggers a fetch for the page.
                templateList = it as MutableLiveData<List<QuabeVoTemplateModel>>
                if (templateList.value == null) {
                    requestPage(selectedIndex, pageSize)
                } else {
                    if (templateList.value?.size == 0) {
                        requestPage(selectedIndex, pageSize)
                    }
                }
                // Setting the current value again notifies observers of the adopted LiveData at
                // once.
                templateList.setValue(templateList.value)
            }


            // The tab position and full-face flag are likewise taken over from the editor as
            // LiveData objects, not copied values.
            editor?.loadedCategory?.let {
                curTabPosition = it
            }

            editor?.moreState?.let {
                isFullFace = it
            }
        }
    }

    fun loadTemplateMaterials(templateId: String): Observable<TemplateMaterials> {

        // Emits only the first row found for the id and fails with a timeout error if none arrives
        // within 3 seconds; the query runs on the IO scheduler and results arrive on the main
        // thread.
        return DatabaseProvider.database.settingsDao().findById(templateId)
            .take(1)
            .timeout(3L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    }

    fun updatePage(selectedIndex: Int, pageSize: Int) {
        editor?.loadNextPage(selectedIndex, pageSize)
    }

    fun requestPage(selectedIndex: Int, pageSize: Int) {
        editor?.fetchPage(selectedIndex, pageSize)
    }

    fun selectTemplateAt(pos: Int) {
        templateList.value?.getOrNull(pos)?.let {
            selectTemplate.setValue(it)
            // Posting the favorites again lets observers recompute whether the newly selected
            // template is a favorite.
            refreshFavorites()
        }
    }

    fun setFacePath(facePath: String) {
        val pref = PreferenceStore
        // The path is written to the preference store as well as to facePath.
        pref.currentChangeFaceAvatarPath = facePath
        this.facePath.setValue(facePath)
    }

    fun refreshFavorites() {
        // Sets the same list again only to notify observers; its contents do not change.
        favoriteList.setValue(favoriteList.value)
    }

    /** 新增头像，并写入仓库 */
    fun addAvatar(avatarData: AvatarData) {
        val pref = PreferenceStore
        pref.currentChangeFaceAvatarPath = avatarData.avatarPath
        // The new avatar goes to index 0, matching the load order in which the current avatar
        // sorts first; nothing is added while the list is still null.
        avatarList.value?.add(0, avatarData)
        avatarList.setValue(avatarList.value)
        // Persisted on a plain background thread with no result handling, after the in-memory list
        // has already been updated.
        thread { UserDataRepository.updateAvatar(avatarData) }
    }

    /** 新增收藏模板并落库 */
    fun addFavorite(favoriteData: FavoriteData) {
        // The in-memory list changes before the database insert, so the favorite shows at once; if
        // favorites have not loaded yet, nothing is added.
        favoriteList.value?.add(favoriteData)
        favoriteList.setValue(favoriteList.value)
        // 在 IO 执行数据库写入，主线程处理回调
        Observable.create<Boolean> { emitter ->
            insertFavorite(favoriteData, emitter)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ b ->
            onInsertDone(b)
        }, { t ->
            onInsertError(t)
        })
    }

    /** 删除收藏模板并落库 */
    fun removeFavorite(favoriteData: FavoriteData) {
        favoriteList.value?.let {
            // Every entry with the same id is removed, not only the first.
            val iterator = it.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().id == favoriteData.id) {
                    iterator.remove()
                }
            }
        }

        favoriteList.setValue(favoriteList.value)
        // The delete uses the object the caller passed; toggleFavorite passes one that carries
        // only the id.
        Observable.create<Boolean> { emitter ->
            deleteFavorite(favoriteData, emitter)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            onDeleteDone(it)
        }, {
            onDeleteError(it)
        })
    }

    /**
     * Removes the selected template from the favorites when it is collected (matched by id), and
     * adds it otherwise. With no selected template nothing is added.
     */
    fun toggleFavorite() {
        val collected = favoriteList.value?.firstOrNull { it.id == selectTemplate.value?.id }
        if (collected != null) {
            removeFavorite(FavoriteData(id = collected.id))
        } else {
            selectTemplate.value?.let {
                addFavorite(FavoriteData.fromQuabeVoModel(it).apply {
                    addTimestamp = System.currentTimeMillis()
                })
            }
        }
    }

    /**
     * Runs on the IO scheduler; if the repository returns null, nothing is emitted and no list is
     * delivered.
     */
    private fun fetchSortedAvatars(e: ObservableEmitter<MutableList<AvatarData>>) {

        // 当前使用的头像排在最前
        UserDataRepository.getAllAvatars()?.toMutableList()?.sortedWith { o1, o2 ->
            val pref = PreferenceStore
            // The avatar whose path equals the stored avatar gets key -1 and all others get 1;
            // sortedWith is stable, so for A, B, C with C current the result is C, A, B.
            compareValues(
                if (o1.avatarPath == pref.avatar) -1 else 1,
                if (o2.avatarPath == pref.avatar) -1 else 1
            )
        }?.toMutableList()?.let {
            e.onNext(it)
        }
    }

    private fun onAvatarsLoaded(list: MutableList<AvatarData>) {
        // The first avatar after sorting becomes the current face path and is also saved to
        // preferences.
        list.firstOrNull()?.let {
            facePath.setValue(it.avatarPath)

            val pref = PreferenceStore
            pref.currentChangeFaceAvatarPath = it.avatarPath
        }

        // With no avatars the saved path is reset to an empty string, while facePath keeps its
        // previous value.
        if (list.size == 0) {
            val pref = PreferenceStore
            pref.currentChangeFaceAvatarPath = ""
        }
        avatarList.setValue(list)
    }

    private fun onAvatarsError(error: Throwable) {
    }

    private fun fetchFavorites(emitter: ObservableEmitter<MutableList<FavoriteData>>) {
        // If the DAO returns null, nothing is emitted and favoriteList stays unset.
        val fav = DatabaseProvider.database.homeDao().getAll()?.let { list ->
            list.toMutableList()
        }
        fav?.let { emitter.onNext(it) }
    }

    private fun onFavoritesLoaded(list: MutableList<FavoriteData>) {
        favoriteList.setValue(list)
    }

    private fun onLoadError(error: Throwable) {

    }

    /**
     * Emits true once the insert returns; an exception thrown by the DAO inside Observable.create
     * goes to the error callback instead.
     */
    private fun insertFavorite(favoriteData: FavoriteData, emitter: ObservableEmitter<Boolean>) {
        DatabaseProvider.database.homeDao().insert(favoriteData)
        emitter.onNext(true)
    }

    private fun onInsertDone(success: Boolean) {
    }

    private fun onInsertError(e: Throwable) {

    }

    private fun deleteFavorite(favoriteData: FavoriteData, emitter: ObservableEmitter<Boolean>) {
        DatabaseProvider.database.homeDao().delete(favoriteData)
        emitter.onNext(true)
    }

    private fun onDeleteDone(success: Boolean) {
    }

    private fun onDeleteError(e: Throwable) {
    }
}
