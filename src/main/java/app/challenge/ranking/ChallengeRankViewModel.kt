package app.challenge.ranking

import app.net.sign.ApiClient
import lifecycle.viewmodel.d0
import lifecycle.viewmodel.w
import com.tallerex.quabevo.models.ApiResponse
import com.tallerex.quabevo.models.ChallengeJobTopListResponse
import com.tallerex.quabevo.models.UserJobModel
import d.a.t.b.a

/**
 * Paging for the ranking list. refresh() resets page to 1, so the next loadMore() requests page 2.
 */
class ChallengeRankViewModel : d0() {
    val jobs = w<List<UserJobModel>>()
    private var page = 1
    val loadState = w<Int>() // 1 = 刷新完成
    val finished = w<Boolean>() // 加载完成表示

    fun submitJob(jobId: String, actId: String) {
        val map = mutableMapOf<String, String>()
        map["job_id"] = jobId
        map["act_id"] = actId
        ApiClient.api.submitChallengeJob(map)
            .W(d.a.a0.a.c())
            .J(a.a())
            .T({
                onSubmitSuccess(it)
            },
                {
                    onSubmitError(it)
                },
                { onSubmitDone() })
    }

    fun loadMore(actId: String) {
        // The page number goes up before the request is sent.
        page++
        val map = mutableMapOf<String, Any>()
        map["page"] = page
        map["act_id"] = actId
        ApiClient.api.getChallengeJobTopList(map)
            .W(d.a.a0.a.c())
            .J(a.a())
            .T({
                handleLoadMoreSuccess(it)
            },
                {
                    handleLoadMoreError(it)
                },
                { onLoadMoreDone() })
    }

    fun refresh(actId: String) {
        page = 1
        val map = mutableMapOf<String, Any>()
        map["page"] = page
        map["act_id"] = actId
        ApiClient.api.getChallengeJobTopList(map)
            .W(d.a.a0.a.c())
            .J(a.a())
            .T({
                handleRefreshSuccess(it)
            },
                {
                    handleRefreshError(it)
                },
                { onRefreshDone() })
    }

    /**
     * 刷新成功
     */
    fun onRefreshDone() {
    }

    /**
     * 提交成功
     */
    fun onSubmitSuccess(response: ApiResponse) {
    }

    /**
     * 提交失败
     */
    fun onSubmitError(it: Throwable) {
    }

    /**
     * 提交完成
     */
    private fun onSubmitDone() {
    }

    /**
     * 收到刷新回应
     */
    private fun handleRefreshSuccess(it: ApiResponse) {
        // Throws if data is not a ChallengeJobTopListResponse.
        jobs.n((it.data as ChallengeJobTopListResponse).list)
        // loadState is set to 1 on both success and error, so a refresh always reports completion.
        loadState.n(1)
        finished.n((it.data as ChallengeJobTopListResponse).finish)
    }

    /**
     * 刷新出错
     */
    private fun handleRefreshError(it: Throwable) {
        loadState.n(1)
    }

    /**
     * 收到加载更多回应
     */
    private fun handleLoadMoreSuccess(it: ApiResponse) {
        val result = it.data as ChallengeJobTopListResponse
        // A null list returns early and leaves finished unchanged.
        val list = result.list ?: return
        finished.n(result.finish)
        (jobs.e() as MutableList<UserJobModel>?)?.addAll(list)
        jobs.n(jobs.e())
    }

    private fun onLoadMoreDone() {
    }

    /**
     * 加载更多出错
     */
    private fun handleLoadMoreError(it: Throwable) {
        // A failed load-more sets finished to false.
        finished.n(false)
    }
}
