package app.portray.result

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of the portrait result screen. [count] is its mode: 0 browsing (a tap previews the
 * picture), 1 selecting pictures to save.
 */
class PortrayResultViewModel : ViewModel() {
    val count = MutableLiveData<Int>()
}
