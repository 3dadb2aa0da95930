package app.repository

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.database.DatabaseProvider
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.loginInfo
import com.google.gson.Gson
import com.tallerex.quabevo.database.entity.AvatarData
import com.tallerex.quabevo.database.entity.ImageWorkData
import com.tallerex.quabevo.database.entity.WorkData
import com.tallerex.quabevo.models.WXLoginModel

/**
 * The user's own data: the signed-in user (kept in the prefs as JSON, so it survives a restart)
 * and, in the Room database, the face photos (avatars), the video works and the picture works.
 * The database calls run on the caller's thread, so callers call them off the main thread.
 */
object UserDataRepository {

    private val gson = Gson()

    /** The signed-in user; null until one signs in. */
    @JvmStatic
    val userLiveData: MutableLiveData<WXLoginModel> = MutableLiveData<WXLoginModel>().apply {
        val json = AppPrefs.loginInfo
        // "{}" is the pref's default: nobody has signed in yet.
        if (json.isNotEmpty() && json != "{}") {
            value = gson.fromJson(json, WXLoginModel::class.java)
        }
    }

    @JvmStatic
    fun getCurrentUser(): LiveData<WXLoginModel> = userLiveData

    /** Makes [user] the signed-in user and stores it; null signs the user out. */
    @JvmStatic
    fun setCurrentUser(user: WXLoginModel?) {
        AppPrefs.loginInfo = if (user == null) "{}" else gson.toJson(user)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            userLiveData.value = user
        } else {
            userLiveData.postValue(user)
        }
    }

    // ---- avatars (face photos) ----

    @JvmStatic
    fun getAllAvatars(): List<AvatarData>? = DatabaseProvider.database.avatarDao().getAll()

    @JvmStatic
    fun findAvatar(avatarPath: String): AvatarData? = DatabaseProvider.database.avatarDao().getById(avatarPath)

    @JvmStatic
    fun saveAvatar(avatar: AvatarData) {
        DatabaseProvider.database.avatarDao().insert(avatar)
    }

    /** Stores [avatar] over the avatar with the same path, or adds it when there is none. */
    @JvmStatic
    fun updateAvatar(avatar: AvatarData) {
        DatabaseProvider.database.avatarDao().insert(avatar)
    }

    /** Removes the avatars whose paths are [avatarPaths]. */
    @JvmStatic
    fun deleteAvatars(avatarPaths: List<String>) {
        DatabaseProvider.database.avatarDao().deleteByIds(avatarPaths)
    }

    // ---- video works ----

    @JvmStatic
    fun getAllWorks(): List<WorkData>? = DatabaseProvider.database.historyDao().getAll()

    @JvmStatic
    fun saveWork(work: WorkData) {
        DatabaseProvider.database.historyDao().insert(work)
    }

    /** Stores [work] over the work with the same path, or adds it when there is none. */
    @JvmStatic
    fun updateWork(work: WorkData) {
        DatabaseProvider.database.historyDao().insert(work)
    }

    @JvmStatic
    fun deleteWorks(works: List<WorkData>) {
        DatabaseProvider.database.historyDao().delete(*works.toTypedArray())
    }

    // ---- picture works ----

    @JvmStatic
    fun getAllImageWorks(): List<ImageWorkData>? = DatabaseProvider.database.imageWorkDao().getAll()

    /** The picture work kept in [workDir], or null. */
    @JvmStatic
    fun findImageWork(workDir: String): ImageWorkData? = DatabaseProvider.database.imageWorkDao().findById(workDir)

    @JvmStatic
    fun saveImageWork(work: ImageWorkData) {
        DatabaseProvider.database.imageWorkDao().insert(work)
    }

    @JvmStatic
    fun deleteImageWorks(works: List<ImageWorkData>) {
        DatabaseProvider.database.imageWorkDao().delete(*works.toTypedArray())
    }

    /**
     * After the account is deleted: empties every table of the database and signs the user out.
     * Runs the database work on its own thread, since callers call it from the main thread.
     */
    @JvmStatic
    fun clearAllData() {
        setCurrentUser(null)
        Thread { DatabaseProvider.database.clearAllTables() }.start()
    }
}
