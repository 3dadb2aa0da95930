package app.challenge

import app.net.sign.ApiClient
import app.net.sign.OssUploader
import lifecycle.viewmodel.d0
import lifecycle.viewmodel.w
import com.tallerex.quabevo.models.UserJobModel
import d.a.t.b.a

class JobListViewModel : d0() {
    val jobListLiveData = w<List<UserJobModel>?>()
    val selectedJobLiveData = w<UserJobModel?>()

    private var page = 1

    val pageStateLiveData = w<Int>()
    val finishedLiveData = w<Boolean?>()

    val resultLiveData = w<Triple<String, String, Boolean>>()

    fun loadNextPage(jobID: String, actID: String) {
        // page advances before the request, so the first call after loadFirstPage asks for page 2,
        // the next for page 3, and so on.
        page++
        ApiClient.api.getChallengeJobDetail(
            mapOf("job_id" to jobID, "page" to page, "act_id" to actID)
        )
            .W(d.a.a0.a.c())
            .J(a.a())
            .T(
                { response ->
                    val jobDetail = response.data
                    // Every job is stamped with the response's template_id, because the adapter
                    // matches a job to its material by template_id.
                    jobDetail.job_list?.forEach { it.template_id = (response.data).template_id }
                    val list = (response.data).job_list
                    // A null job_list leaves both the held list and the finished flag unchanged.
                    if (list != null) {
                        finishedLiveData.n(jobDetail.finish)
                        (jobListLiveData.e() as MutableList<UserJobModel>?)?.addAll(list)
                        jobListLiveData.n(jobListLiveData.e())
                    }
                },
                { error -> finishedLiveData.n(false) },
                {}
            )
    }

    fun loadFirstPage(jobID: String, actID: String) {
        // Paging restarts here, so the following loadNextPage requests page 2.
        page = 1
        ApiClient.api.getChallengeJobDetail(
            mapOf("job_id" to jobID, "page" to page, "act_id" to actID)
        )
            .W(d.a.a0.a.c())
            .J(a.a())
            .T(
                { response ->
                    (response.data).job_list?.forEach { it.template_id = (response.data).template_id }
                    jobListLiveData.n((response.data).job_list)
                    finishedLiveData.n((response.data).finish)
                    // The selected job is the one whose job_id equals the requested jobID; it
                    // becomes null when that job is not in the first page.
                    jobListLiveData.e()?.find { jobID == it.job_id }.also { selectedJobLiveData.n(it) }
                    // Page state is set to 1 on both success and failure, so the loading state
                    // ends either way.
                    pageStateLiveData.n(1)
                },
                { error -> pageStateLiveData.n(1) },
                {}
            )
    }
    fun completeJob(jobId:String, actId:String) {
        ApiClient.api.diggChallenge(mapOf("job_id" to jobId, "act_id" to actId))
            .W(d.a.a0.a.c())
            .J(a.a())
            .T(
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
        ApiClient.api.getAliyunToken(mutableMapOf())
            .t { response ->
                OssUploader.uploadFile(uri, response.data.token)
            }
            .t {
                // The uploaded path is kept so that the success result and the failure result can
                // both report it.
                key = it
                ApiClient.api.joinChallenge(
                    mapOf(
                        "template_id" to model.template_id.orEmpty(),
                        "job_url" to it,
                        "act_id" to actID
                    )
                )
            }
            .W(d.a.a0.a.c())
            .J(a.a())
            .T(
                { response ->
                    if (response.success()) {
                        // The result holds the uploaded path, then the job id or error message,
                        // then the success flag.
                        resultLiveData.n(Triple(key, response.data.job_id.orEmpty(), true))
                    } else {
                        resultLiveData.n(Triple(key, response.message, false))
                    }
                },
                { error -> resultLiveData.n(Triple(key, error.localizedMessage, false)) },
                {}
            )
    }
}
