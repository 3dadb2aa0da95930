package app.template.edit

import app.category.pages.CategoryPageViewModel
import app.database.DatabaseProvider
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.PreferenceStore
import app.repository.UserDataRepository
import app.template.store.TemplateEffectManager
import lifecycle.viewmodel.d0
import lifecycle.viewmodel.w
import com.tallerex.quabevo.database.entity.AvatarData
import com.tallerex.quabevo.database.entity.FavoriteData
import com.tallerex.quabevo.database.entity.TemplateMaterials
import com.tallerex.quabevo.models.FaceInfo
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import d.a.k_2
import d.a.l_2
import g.i_2
import java.util.concurrent.TimeUnit

/**
 * 模板交互 ViewModel，负责头像、收藏与模板列表的数据加载与状态维护。
 */
class TemplateEditViewModel : d0() {

    private var editor: CategoryPageViewModel? = null

    val facePath = w<String>()

    var templateList = w<List<QuabeVoTemplateModel>>()
    val selectTemplate = w<QuabeVoTemplateModel>()
    val favoriteList = w<MutableList<FavoriteData>>()
    var curTabPosition = w<Int>()
    var isFullFace = w<i_2<Int, Boolean>>()
    val avatarList = w<MutableList<AvatarData>>()
    val faceList = w<List<FaceInfo>>()
    val faceList2 = w<List<FaceInfo>>()

    private var pageSize = 1

    private var pageIndex = 1

    /**
     * Avatars are requested before favorites. The stored path is published right away, and
     * onAvatarsLoaded later replaces it with the first avatar in the sorted list.
     */
    init {
        loadAvatars()

        // 在 IO 线程加载收藏模板，主线程更新 LiveData
        k_2.j<MutableList<FavoriteData>> { emitter ->
            fetchFavorites(emitter)
        }.W(d.a.a0.a.c()).J(d.a.t.b.a.a()).S({
            onFavoritesLoaded(it)
        }, {
            onLoadError(it)
        })
        facePath.n(AppPrefs.getAvatar2(PreferenceStore.instance))
    }

    fun loadAvatars() {
        avatarList.n(arrayListOf<AvatarData>())
        k_2.j<MutableList<AvatarData>> { e ->
            fetchSortedAvatars(e)
        }.W(d.a.a0.a.c()).J(d.a.t.b.a.a())
            .S({ onAvatarsLoaded(it) }, { onAvatarsError(it) })
    }

    /**
     * When not editing, id is used as a list index; if it is out of range the current selection
     * stays as it is. When editing, the fields are reassigned to the editor's own objects, so
     * anything holding the earlier objects keeps the earlier ones.
     */
    fun refreshTemplates(isEdit: Boolean, id: Int, selectedIndex: Int, pageSize: Int) {
        pageIndex = selectedIndex
        this.pageSize = pageSize
        if (!isEdit) {
            templateList.n(TemplateEffectManager.getTemplates())
            templateList.e()?.getOrNull(id)?.let {
                selectTemplate.n(it)
            }
        } else {
            editor = TemplateEffectManager.getTemplateCallback()
            editor?.getOrCreatePages(selectedIndex, pageSize)?.let {
                templateList = it
                // A page is requested both when there is no list yet and when the list is empty.
                if (templateList.e() == null) {
                    requestPage(selectedIndex, pageSize)
                } else {
                    if (templateList.e()?.size == 0) {
                        requestPage(selectedIndex, pageSize)
                    }
                }
                templateList.n(templateList.e())
            }


            editor?.loadedCategory?.let {
                curTabPosition = it
            }

            editor?.moreState?.let {
                isFullFace = it
            }
        }
    }

    fun loadTemplateMaterials(templateId: String): k_2<TemplateMaterials> {

        return DatabaseProvider.database.settingsDao().getByTemplateId(templateId)
            .X(1)
            .Z(3L, TimeUnit.SECONDS)
            .W(d.a.a0.a.c())
            .J(d.a.t.b.a.a())

    }

    fun updatePage(selectedIndex: Int, pageSize: Int) {
        editor?.loadNextPage(selectedIndex, pageSize)
    }

    fun requestPage(selectedIndex: Int, pageSize: Int) {
        editor?.fetchPage(selectedIndex, pageSize)
    }

    /**
     * An out-of-range pos is ignored. Favorites are re-published only when a template is actually
     * selected.
     */
    fun selectTemplateAt(pos: Int) {
        templateList.e()?.getOrNull(pos)?.let {
            selectTemplate.n(it)
            refreshFavorites()
        }
    }

    fun setFacePath(facePath: String) {
        val pref = PreferenceStore.instance
        AppPrefs.setCurrentChangeFaceAvatarPath(pref, facePath)
        this.facePath.n(AppPrefs.getAvatar2(pref))
    }

    fun refreshFavorites() {
        favoriteList.n(favoriteList.e())
    }

    /** 新增头像，并写入仓库 */
    fun addAvatar(avatarData: AvatarData) {
        val pref = PreferenceStore.instance
        AppPrefs.setCurrentChangeFaceAvatarPath(pref, avatarData.avatarPath)
        // The new avatar goes to index 0 and becomes the current path, which matches the order
        // fetchSortedAvatars produces, where the current avatar comes first.
        avatarList.e()?.add(0, avatarData)
        avatarList.n(avatarList.e())
        g.u.a.b { UserDataRepository.updateAvatar(avatarData) }
    }

    /** 新增收藏模板并落库 */
    fun addFavorite(favoriteData: FavoriteData) {
        // The in-memory list is published before the insert runs on IO. A failed insert is not
        // rolled back here.
        favoriteList.e()?.add(favoriteData)
        favoriteList.n(favoriteList.e())
        // 在 IO 执行数据库写入，主线程处理回调
        k_2.j<Boolean> { emitter ->
            insertFavorite(favoriteData, emitter)
        }.W(d.a.a0.a.c()).J(d.a.t.b.a.a()).S({ b ->
            onInsertDone(b)
        }, { t ->
            onInsertError(t)
        })
    }

    /** 删除收藏模板并落库 */
    fun removeFavorite(favoriteData: FavoriteData) {
        // Every entry with a matching id is removed, not just the first one. The list is published
        // before the delete is written.
        favoriteList.e()?.let {
            val iterator = it.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().id == favoriteData.id) {
                    iterator.remove()
                }
            }
        }

        favoriteList.n(favoriteList.e())
        k_2.j<Boolean> { emitter ->
            deleteFavorite(favoriteData, emitter)
        }.W(d.a.a0.a.c()).J(d.a.t.b.a.a()).S({
            onDeleteDone(it)
        }, {
            onDeleteError(it)
        })
    }

    /**
     * The current avatar gets -1 and every other avatar gets 1. Kotlin's sortedWith is stable, so
     * the rest keep their stored order: with paths [a, b, c] and b current, the result is [b, a,
     * c]. If getAllAvatars returns null, nothing is emitted.
     */
    private fun fetchSortedAvatars(e: l_2<MutableList<AvatarData>>) {

        // 当前使用的头像排在最前
        UserDataRepository.getAllAvatars()?.toMutableList()?.sortedWith { o1, o2 ->
            val pref = PreferenceStore.instance
            compareValues(
                if (o1.avatarPath == AppPrefs.getAvatar2(pref)) -1 else 1,
                if (o2.avatarPath == AppPrefs.getAvatar2(pref)) -1 else 1
            )
        }?.toMutableList()?.let {
            e.e(it)
        }
    }

    private fun onAvatarsLoaded(list: MutableList<AvatarData>) {
        list.firstOrNull()?.let {
            facePath.n(it.avatarPath)

            val pref = PreferenceStore.instance
            AppPrefs.setCurrentChangeFaceAvatarPath(pref, it.avatarPath)
        }

        // An empty list also resets the stored current path.
        if (list.size == 0) {
            val pref = PreferenceStore.instance
            AppPrefs.setCurrentChangeFaceAvatarPath(pref, "")
        }
        avatarList.n(list)
    }

    private fun onAvatarsError(error: Throwable) {
    }

    private fun fetchFavorites(emitter: l_2<MutableList<FavoriteData>>) {
        val fav = DatabaseProvider.database.homeDao().getAll()?.let { list ->
            list.toMutableList()
        }
        // A null result from getAll emits nothing.
        fav?.let { emitter.e(it) }
    }

    private fun onFavoritesLoaded(list: MutableList<FavoriteData>) {
        favoriteList.n(list)
    }

    private fun onLoadError(error: Throwable) {

    }

    private fun insertFavorite(favoriteData: FavoriteData, emitter: l_2<Boolean>) {
        DatabaseProvider.database.homeDao().insert(favoriteData)
        emitter.e(true)
    }

    private fun onInsertDone(success: Boolean) {
    }

    private fun onInsertError(e: Throwable) {

    }

    private fun deleteFavorite(favoriteData: FavoriteData, emitter: l_2<Boolean>) {
        DatabaseProvider.database.homeDao().delete(favoriteData)
        emitter.e(true)
    }

    private fun onDeleteDone(success: Boolean) {
    }

    private fun onDeleteError(e: Throwable) {
    }
}
