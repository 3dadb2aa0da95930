/*
 * Loads a challenge's jobs page by page from the API and publishes them through LiveData, and
 * uploads a file and then submits it to the challenge. loadFirstPage resets the shared page
 * counter to 1, replaces the list and selects the job whose id matches. loadNextPage advances the
 * counter and appends to the list already held, so it only adds items after a first page has
 * produced a list. A failed next-page load steps the counter back. Subscriptions from both loaders
 * are held in a CompositeDisposable that is cleared in onCleared.
 */
package app.challenge

import app.net.sign.ApiClient
import app.net.sign.OssUploader
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.tallerex.quabevo.models.UserJobModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class JobListViewModel : ViewModel() {
    /**
     * Holds every job accumulated across pages; it is null until a first page arrives, or when
     * that page has no job_list.
     */
    val jobListLiveData = MutableLiveData<List<UserJobModel>?>()
    val selectedJobLiveData = MutableLiveData<UserJobModel?>()

    /**
     * Number of the last page requested, shared by both loaders.
     */
    private var page = 1

    private val disposables = CompositeDisposable()

    /**
     * Set to 1 once the first-page request ends, whether it succeeded or failed.
     */
    val pageStateLiveData = MutableLiveData<Int>()
    val finishedLiveData = MutableLiveData<Boolean?>()

    /**
     * Holds the uploaded key, then the new job id on success or a message on failure, then the
     * success flag.
     */
    val resultLiveData = MutableLiveData<Triple<String, String, Boolean>>()

    fun loadNextPage(jobID: String, actID: String) {
        // The counter is advanced before the request, so after the first page (page = 1) this asks
        // for page 2; the error branch decrements it, so a retry asks for page 2 again.
        page++
        ApiClient.getApi().getChallengeJobDetail(
            mapOf("job_id" to jobID, "page" to page, "act_id" to actID)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    val jobDetail = response.data
                    // Each job receives the page's template_id, which JobAdapter matches against
                    // material product_id.
                    jobDetail.job_list?.forEach { it.template_id = (response.data).template_id }
                    val list = (response.data).job_list
                    if (list != null) {
                        finishedLiveData.setValue(jobDetail.finish)
                        (jobListLiveData.value as MutableList<UserJobModel>?)?.addAll(list)
                        // The same list instance is set again after the in-place addAll so that
                        // observers are notified; if no list is held yet, nothing is appended.
                        jobListLiveData.setValue(jobListLiveData.value)
                    }
                },
                { error ->
                    page--
                    finishedLiveData.setValue(false)
                },
                {}
            ).also { disposables.add(it) }
    }

    fun loadFirstPage(jobID: String, actID: String) {
        page = 1
        ApiClient.getApi().getChallengeJobDetail(
            mapOf("job_id" to jobID, "page" to page, "act_id" to actID)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    (response.data).job_list?.forEach { it.template_id = (response.data).template_id }
                    jobListLiveData.setValue((response.data).job_list)
                    finishedLiveData.setValue((response.data).finish)
                    // Publishes the job whose job_id equals jobID, or null when none matches.
                    jobListLiveData.value?.find { jobID == it.job_id }.also { selectedJobLiveData.setValue(it) }
                    pageStateLiveData.setValue(1)
                },
                { error -> pageStateLiveData.setValue(1) },
                {}
            ).also { disposables.add(it) }
    }
    fun completeJob(jobId:String, actId:String) {
        ApiClient.getApi().diggChallenge(mapOf("job_id" to jobId, "act_id" to actId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                },
                {
                },
                {
                }
            )

    }

    fun uploadAndSubmit(uri: String, model: UserJobModel, actID: String) {
        // remote path of the uploaded file, reported together with the result
        var key = ""
        // Fetches a token, uploads the file at uri with it, then joins the challenge using the
        // returned remote path; a failure at any step goes to the error callback.
        ApiClient.getApi().getAliyunToken(mutableMapOf())
            .flatMap { response ->
                OssUploader.uploadFile(uri, response.data.token)
            }
            .flatMap {
                // The path is kept outside the chain so that every result triple can report it; if
                // a failure happens before the upload finishes, the key keeps its initial value.
                key = it
                ApiClient.getApi().joinChallenge(
                    mapOf(
                        "template_id" to model.template_id.orEmpty(),
                        "job_url" to it,
                        "act_id" to actID
                    )
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (response.success()) {
                        // On success the triple carries the job id in its middle slot; on failure
                        // it carries the server message.
                        resultLiveData.setValue(Triple(key, response.data.job_id.orEmpty(), true))
                    } else {
                        resultLiveData.setValue(Triple(key, response.message, false))
                    }
                },
                { error -> resultLiveData.setValue(Triple(key, error.localizedMessage, false)) },
                {}
            )
    }

    override fun onCleared() {
        // Disposes the pending loader subscriptions before the ViewModel goes away.
        disposables.clear()
        super.onCleared()
    }
}
