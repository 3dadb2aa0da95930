/*
 * Holds the user's avatar orders as LiveData, fetching them on an IO thread and setting the result
 * on the main thread. Each request's subscription is kept, so any that are still pending are
 * disposed when the ViewModel is cleared.
 */
package app.avatar.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.net.sign.ApiClient
import com.tallerex.quabevo.models.AvatarPackOrder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class AvatarOrderViewModel : ViewModel() {
    val orders: MutableLiveData<List<AvatarPackOrder>> = MutableLiveData()
    private val disposables = CompositeDisposable()
    fun clear() {
        // Loads the user's avatar orders; a failed request keeps the list as it was.
        ApiClient.getApi().getAvatarOrders(mutableMapOf<String, Any>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ if (it.success()) orders.value = it.data }, {})
            .also { disposables.add(it) }
    }

    override fun onCleared() {
        // Disposing here stops a late response from setting orders after the ViewModel is gone.
        disposables.clear()
        super.onCleared()
    }
}
