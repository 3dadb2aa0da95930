package app.profile

import app.net.sign.ApiClient
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tallerex.quabevo.models.ProfileModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ProfileViewModel : ViewModel() {
    val loginSuccess = MutableLiveData<Boolean>()
    fun loadProfile(profile: ProfileModel) {
        ApiClient.getApi().loginWithProfile(mapOf(
                "id" to profile.id
        )).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            // Only ever sets true here; the other two callbacks do nothing.
            loginSuccess.setValue(true)
        }, {

        }, { })
    }
}
