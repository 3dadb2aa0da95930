/*
 * Loads all stored avatars off the main thread and publishes them through avatars for the UI to
 * observe. Loading starts when the model is created and can be repeated by calling loadAvatars.
 */
package app.avatar2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.UserDataRepository
import com.tallerex.quabevo.database.entity.AvatarData
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AvatarViewModel : ViewModel() {

    val avatars = MutableLiveData<List<AvatarData>>()

    init {
        loadAvatars()
    }

    fun loadAvatars() {
        // Observers see an empty list at once, so old avatars are not shown while the reload runs.
        avatars.value = arrayListOf()
        Observable.create<List<AvatarData>> {
            fillAvatars(it)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    postAvatars(it)
                },
                {
                    ignoreLoadError(it)
                }
            )
    }

    /**
     * Runs on an io thread. It emits one list when the repository returns one and emits nothing
     * when it returns null.
     */
    private fun fillAvatars(it: ObservableEmitter<List<AvatarData>>) {
        UserDataRepository.getAllAvatars()?.toMutableList()?.apply {
            it.onNext(this)
        }
    }

    private fun postAvatars(list: List<AvatarData>) {
        avatars.value = list
    }

    /**
     * Failures are dropped, which leaves avatars at the empty list set before the load.
     */
    private fun ignoreLoadError(it: Throwable) {
    }
}
