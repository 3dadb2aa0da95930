/*
 * Posts a report's four fields to addReview off the main thread; the response is neither observed
 * nor exposed to callers.
 */
package app.report

import androidx.lifecycle.ViewModel
import app.net.sign.ApiClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ReportViewModel : ViewModel() {
    fun submitReport(id: String, type: String, reason: String, contact: String) {
        // These map keys match the ReportRequest property names.
        val params = mapOf(
            "pid" to id,
            "types" to type,
            "reason" to reason,
            "contact" to contact,
        )
        val request = ReportRequest(
            pid = id,
            types = type,
            reason = reason,
            contact = contact,
        )
        ApiClient.getApi().addReview(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }
}
