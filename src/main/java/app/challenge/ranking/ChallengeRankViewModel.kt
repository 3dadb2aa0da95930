/*
 * Drives a paged challenge ranking list. refresh resets to page 1 and replaces jobs, loadMore
 * fetches the next page and appends it to the current list, and submitJob posts a like for one
 * job. Each request runs on the IO scheduler and delivers its result on the main thread, which is
 * why LiveData is updated with setValue. refresh and loadMore share the page counter, and the
 * subscriptions they start are cleared together when the ViewModel is cleared.
 */
package app.challenge.ranking

import app.net.sign.ApiClient
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.tallerex.quabevo.models.ApiResponse
import com.tallerex.quabevo.models.ChallengeJobTopListResponse
import com.tallerex.quabevo.models.UserJobModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ChallengeRankViewModel : ViewModel() {
    val jobs = MutableLiveData<List<UserJobModel>>()
    /**
     * Last page requested. After a refresh, the next loadMore asks for page 2.
     */
    private var page = 1
    private val disposables = CompositeDisposable()
    val loadState = MutableLiveData<Int>() // 1 = 刷新完成
    val finished = MutableLiveData<Boolean>() // 加载完成表示

    /**
     * Sends job_id and act_id as a string map to the like endpoint for one job within one
     * activity.
     */
    fun submitJob(jobId: String, actId: String) {
        val map = mutableMapOf<String, String>()
        map["job_id"] = jobId
        map["act_id"] = actId
        ApiClient.getApi().diggChallenge(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onSubmitSuccess(it)
            },
                {
                    onSubmitError(it)
                },
                { onSubmitDone() })
    }

    fun loadMore(actId: String) {
        // The page is raised before the request so the map carries the next page number, and
        // handleLoadMoreError lowers it again on failure.
        page++
        val map = mutableMapOf<String, Any>()
        map["page"] = page
        map["act_id"] = actId
        disposables.add(ApiClient.getApi().getChallengeTopList(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                handleLoadMoreSuccess(it)
            },
                {
                    handleLoadMoreError(it)
                },
                { onLoadMoreDone() }))
    }

    fun refresh(actId: String) {
        // Resets paging so that a following loadMore continues from page 2.
        page = 1
        val map = mutableMapOf<String, Any>()
        map["page"] = page
        map["act_id"] = actId
        disposables.add(ApiClient.getApi().getChallengeTopList(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                handleRefreshSuccess(it)
            },
                {
                    handleRefreshError(it)
                },
                { onRefreshDone() }))
    }

    /**
     * 刷新成功
     */
    fun onRefreshDone() {
    }

    /**
     * 提交成功
     */
    fun onSubmitSuccess(response: ApiResponse<*>) {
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
    private fun handleRefreshSuccess(it: ApiResponse<*>) {
        // Replaces the whole list with the first page; both casts require data to be a
        // ChallengeJobTopListResponse.
        jobs.setValue((it.data as ChallengeJobTopListResponse).list)
        loadState.setValue(1)
        finished.setValue((it.data as ChallengeJobTopListResponse).finish)
    }

    /**
     * 刷新出错
     */
    private fun handleRefreshError(it: Throwable) {
        // loadState is set to 1 on failure as well as on success, so observers can end a refresh
        // either way.
        loadState.setValue(1)
    }

    /**
     * 收到加载更多回应
     */
    private fun handleLoadMoreSuccess(it: ApiResponse<*>) {
        val result = it.data as ChallengeJobTopListResponse
        // A response with no list ends handling here, leaving finished and jobs untouched.
        val list = result.list ?: return
        // The new page is then appended in place to the list already held, and that same list is
        // set again so observers are notified; if jobs holds no list yet, nothing is appended.
        finished.setValue(result.finish)
        (jobs.value as MutableList<UserJobModel>?)?.addAll(list)
        jobs.setValue(jobs.value)
    }

    private fun onLoadMoreDone() {
    }

    /**
     * 加载更多出错
     */
    private fun handleLoadMoreError(it: Throwable) {
        // Undoes the increment from loadMore so that a retry requests the same page, and marks
        // loading as not finished so more can still be loaded.
        page--
        finished.setValue(false)
    }

    override fun onCleared() {
        // Disposes the refresh and load-more requests so that their callbacks no longer reach this
        // ViewModel.
        disposables.clear()
        super.onCleared()
    }
}
