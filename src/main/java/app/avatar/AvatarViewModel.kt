/*
 * Keeps the avatar list as LiveData and runs its repository work on an RxJava io thread,
 * delivering results on the main thread. Construction triggers a first refresh, which empties the
 * list, then publishes the queried avatars with the current avatar first. Deletion updates the
 * in-memory list and the face-change preference right away, then removes the files and repository
 * records in the background.
 */
package app.avatar

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.PreferenceStore
import app.prefs.delegate.avatar
import app.prefs.delegate.currentChangeFaceAvatarPath
import app.repository.UserDataRepository
import com.blankj.utilcode.util.FileUtils
import com.tallerex.quabevo.database.entity.AvatarData
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

class AvatarViewModel : ViewModel() {
    val avatars = MutableLiveData<MutableList<AvatarData>>()
    init {
        refreshAvatars()
    }

    /**
     * Observers see the shrunken list before the files are gone; reassigning the same list to
     * value is what makes LiveData notify them of the in-place removal.
     */
    fun deleteAvatars(data: List<AvatarData>) {
        avatars.value?.removeAll(data)
        avatars.value = avatars.value
        val dataIds = ArrayList<String>(data.size)
        data.forEach() { item ->
            dataIds.add(item.avatarPath)
        }
        // The face-change path moves to whichever avatar is now first, or is reset when no avatars
        // remain.
        avatars.value?.firstOrNull()?.let {
            AppPrefs.currentChangeFaceAvatarPath = it.avatarPath
        }

        if (avatars.value?.size == 0 || avatars.value == null) {
            AppPrefs.currentChangeFaceAvatarPath = ""
        }
        Observable.create<Boolean> { emitter -> deleteAvatarFiles(data, dataIds, emitter) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onDeleteSuccess(it) }, { onDeleteFailed(it) })
    }

    fun refreshAvatars() {
        // Observers get an empty list until the query finishes; if the repository returns null
        // nothing is emitted and the list stays empty.
        avatars.value = arrayListOf()
        Observable.create<MutableList<AvatarData>> { emitter -> queryAvatars(emitter) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ publishAvatars(it) }, { onQueryFailed(it) })
    }

    private fun onQueryFailed(it: Throwable) {

    }

    private fun publishAvatars(it: MutableList<AvatarData>?) {
        avatars.value = it
    }

    private fun onDeleteSuccess(it: Boolean) {

    }

    private fun onDeleteFailed(it: Throwable) {

    }

    private fun deleteAvatarFiles(
        data: List<AvatarData>,
        dataIds: List<String>,
        emitter: ObservableEmitter<Boolean>
    ) {
        data.forEach() { item ->
            FileUtils.delete(File(item.avatarPath))
        }
        UserDataRepository.deleteAvatars(dataIds.toMutableList())
        emitter.onNext(true)
    }

    private fun queryAvatars(emitter: ObservableEmitter<MutableList<AvatarData>>) {
        // the current avatar is sorted to the front
        UserDataRepository.getAllAvatars()?.toMutableList()?.run {
            // The avatar whose path equals AppPrefs.avatar scores -1 and every other scores 1, so
            // it moves to the front; sortedWith is stable, so [b, a(current), c] becomes [a, b,
            // c].
            this.sortedWith { a1, a2 ->
                val v1 = if (a1.avatarPath == AppPrefs.avatar) -1 else 1
                val v2 = if (a2.avatarPath != AppPrefs.avatar) 1 else -1
                compareValues(v1, v2)
            }.toMutableList().let { emitter.onNext(it) }
        }
    }
}
