package app.avatar.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tallerex.quabevo.models.AvatarPackOrder

class AvatarOrderViewModel : ViewModel() {
    /**
     * Holds the latest order list; it stays null until a value is set.
     */
    val orders: MutableLiveData<List<AvatarPackOrder>> = MutableLiveData()
    fun clear() {
    }
}
