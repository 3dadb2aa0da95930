/*
 * Sends the profile id to a login request on the io scheduler and publishes the outcome on the
 * main thread through loginSuccess. Subscriptions are collected in a CompositeDisposable that
 * onCleared clears, so a pending request stops delivering once the view model is cleared.
 */
package app.profile

import app.net.sign.ApiClient
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tallerex.quabevo.models.ProfileModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ProfileViewModel : ViewModel() {
    val loginSuccess = MutableLiveData<Boolean>()
    private val disposables = CompositeDisposable()
    /**
     * Each call adds a new subscription, and earlier ones keep running.
     */
    fun loadProfile(profile: ProfileModel) {
        disposables.add(ApiClient.getApi().loginWithProfile(mapOf(
                "id" to profile.id
        )).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            // Sets true on success and false on error; the completion callback does nothing.
            loginSuccess.setValue(true)
        }, {
            loginSuccess.setValue(false)
        }, { }))
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
