package app.imageresult

import app.repository.UserDataRepository
import lifecycle.viewmodel.d0
import lifecycle.viewmodel.w
import com.tallerex.quabevo.database.entity.ImageWorkData
import kotlin.concurrent.thread

class ImageResultViewModel : d0() {

    val workDataLive = w<ImageWorkData>()

    fun loadWorkData(workDir: String) {
        // Each call starts its own thread, so repeated calls can finish in any order.
        thread {
            val data = UserDataRepository.findImageWork(workDir)
            // A null lookup leaves workDataLive at its previous value.
            data?.let { workDataLive.l(it) }
        }
    }
}
