/*
 * Holds one observable integer progress value for observers to read and update.
 */
package app.avatar.pack

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

internal class AvatarPackViewModel : ViewModel() {
    val progress = MutableLiveData<Int>()
}
