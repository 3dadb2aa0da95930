/*
 * Sends a cancelAccount request with empty params on an io thread and posts the outcome to result
 * on the main thread, using the server message, or the exception message on error.
 */
package app.feedback

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.net.sign.ApiClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FeedbackViewModel : ViewModel() {

    /**
     * First element 1 means success; 0 covers both a server failure and a thrown error.
     */
    val result = MutableLiveData<Pair<Int, String>>()

    fun submit() {
        val params = mutableMapOf<String, String>()
        ApiClient.getApi().cancelAccount(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (response.success()) {
                        result.setValue(Pair(1, response.message))
                    } else {
                        result.setValue(Pair(0, response.message))
                    }
                },
                { e -> result.setValue(Pair(0, e.localizedMessage)) },
                {}
            )
    }
}
