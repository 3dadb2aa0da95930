package app.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.net.sign.ApiClient
import app.repository.UserDataRepository
import com.tallerex.quabevo.models.ApiResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Binds a phone number to the signed-in user with a text-message code. [register] asks the
 * server to send the code, [login] checks the code and binds the number. Each answer is posted as
 * a pair: first 1 for success or 0 for failure, second the server's (or the network's) message
 * on failure.
 */
class LoginViewModel : ViewModel() {

    val loginResult = MutableLiveData<Pair<Int, Any>>()
    val registerResult = MutableLiveData<Pair<Int, Any>>()

    private val disposables = CompositeDisposable()

    /**
     * Sends a verification code to [telephone]; [type] says what the code is for (1: bind the
     * number to this account).
     */
    fun register(telephone: String, type: Int) {
        val params = mapOf<String, Any>("telephone" to telephone, "type" to type)
        disposables.add(
            ApiClient.getApi().getPhoneCode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { registerResult.value = toResult(it, telephone) },
                    { registerResult.value = Pair(0, it.message ?: "") }
                )
        )
    }

    /**
     * Checks [code] for [telephone]; when the server accepts it the number is stored on the
     * current user, so the phone-binding check passes from then on.
     */
    fun login(telephone: String, code: String, type: Int) {
        val params = mapOf<String, Any>("telephone" to telephone, "code" to code, "type" to type)
        disposables.add(
            ApiClient.getApi().verifyPhoneCode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        if (response.success()) {
                            UserDataRepository.getCurrentUser().value?.let { user ->
                                user.user_info.telephone = telephone
                                UserDataRepository.setCurrentUser(user)
                            }
                        }
                        loginResult.value = toResult(response, telephone)
                    },
                    { loginResult.value = Pair(0, it.message ?: "") }
                )
        )
    }

    private fun toResult(response: ApiResponse<Any?>, telephone: String): Pair<Int, Any> =
        if (response.success()) Pair(1, telephone) else Pair(0, response.message)

    override fun onCleared() {
        disposables.clear()
    }
}
