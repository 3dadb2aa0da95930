/*
 * Looks up the saved image work for a directory on a background thread and posts it to
 * workDataLive with postValue; a null lookup posts nothing.
 */
package app.imageresult

import app.repository.UserDataRepository
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tallerex.quabevo.database.entity.ImageWorkData
import kotlin.concurrent.thread

class ImageResultViewModel : ViewModel() {

    val workDataLive = MutableLiveData<ImageWorkData>()

    fun loadWorkData(workDir: String) {
        thread {
            val data = UserDataRepository.findImageWork(workDir)
            data?.let { workDataLive.postValue(it) }
        }
    }
}
