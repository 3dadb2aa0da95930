/*
 * Keeps the drawing-task list and the newest unread task in two LiveData fields, filled either by
 * a one-off load or by a 30-second poll. Both paths sort the returned list newest first by
 * add_time, publish it, and pick the first entry whose job_id is not found in the stored read-ID
 * text. The load path can also rewrite that read set from finished jobs. The poll path asks the
 * server to check each job in status 2. Requests are subscribed on the io scheduler, and both
 * LiveData fields are written only on the main thread.
 */
package app.portray

import androidx.lifecycle.MutableLiveData
import app.dialog.disposeQuietly
import app.net.sign.ApiClient
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.readedJobIds
import com.google.gson.Gson
import com.tallerex.quabevo.models.ApiResponse
import com.tallerex.quabevo.models.PortrayResultTaskListResponse
import com.tallerex.quabevo.models.PortrayResultTaskModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 画图任务轮询管理器
 * 统一管理画图任务列表的加载和30秒轮询
 */
object PortrayTaskPoller {

    val PAGE_SIZE = 20

    var portrayPageIndex = 0

    // 任务列表数据
    val resultListLiveData = MutableLiveData<List<PortrayResultTaskModel>>()

    // 第一个未读的任务
    val resultLiveData = MutableLiveData<PortrayResultTaskModel?>()

    // 轮询订阅
    private var pollingSubscription: Disposable? = null

    /**
     * 开始轮询
     */
    fun startPolling() {
        // Any earlier interval is handed to disposeQuietly first, so repeated calls leave a single
        // subscription referenced.
        pollingSubscription?.disposeQuietly()
        // The first tick fires 30 seconds after the call, not at once. Each tick issues a request
        // through flatMap. An error from any request ends the whole stream, so ticks stop until
        // startPolling runs again.
        pollingSubscription = Observable.interval(30, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .flatMap { ApiClient.getApi().getPortrayJobList(mutableMapOf<String, Any>()) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ::handlePollResponse,
                { error -> onPollError(error) },
                { onPollComplete() }
            )
    }

    /**
     * 加载任务列表
     * @param isLoadMore 为 true 时把已结束的任务记为已读
     */
    fun loadTasks(isLoadMore: Boolean = false) {
        ApiClient.getApi().run {
            val params = mutableMapOf<String, Any>()
            getPortrayJobList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> handleListResponse(isLoadMore, response) },
                    { error -> onLoadError(error) },
                    { onLoadComplete() }
                )
        }
    }

    /**
     * 是否有状态为 2 或 4 的任务
     */
    val hasFinishedTasks: Boolean
        get() = resultListLiveData.value?.filter { it.status == 4L || it.status == 2L }
            ?.isNotEmpty() == true

    /**
     * 处理列表响应
     */
    private fun handleListResponse(isLoadMore: Boolean, response: ApiResponse<PortrayResultTaskListResponse>) {
        // A null list returns early and leaves both LiveData values as they were.
        val list = (response.data as PortrayResultTaskListResponse).list ?: return

        // Sorts in place, newest first: add_time values 5, 9, 7 become 9, 7, 5, so the unread pick
        // below is the newest unread job.
        list.sortByDescending { model -> model.add_time }
        resultListLiveData.value = list

        // 把已结束的任务写进已读
        if (isLoadMore) {
            // The stored value is replaced, not extended. It becomes a JSON array of the ids of
            // the status 3 and 4 jobs in this response only, so ids from earlier loads drop out.
            AppPrefs.readedJobIds = (list
                .filter {
                    it.status == 3L || it.status == 4L
                }
                .flatMap {
                    listOf(it.job_id)
                }).run {
                Gson().toJson(this)
            }
        }

        // 如果有未读的任务，取第一个
        list.filter { !AppPrefs.readedJobIds.contains(it.job_id ?: "") }.let {
            // readedJobIds holds the JSON text, so the check searches that text for the job id.
            // resultLiveData becomes null when every job is found there.
            resultLiveData.value = if (it.isNotEmpty()) {
                it.getOrNull(0)
            } else null
        }
    }

    /**
     * 处理轮询响应
     */
    private fun handlePollResponse(response: ApiResponse<PortrayResultTaskListResponse>) {
        // 更新列表
        val list = (response.data as PortrayResultTaskListResponse).list
        // Uses the same sorting and unread pick as handleListResponse, but a poll never rewrites
        // the read set.
        if (list != null) {
            list.sortByDescending { model -> model.add_time }
            resultListLiveData.value = list

            // 如果有未读的任务，取第一个
            list.filter { !AppPrefs.readedJobIds.contains(it.job_id ?: "") }.let {
                resultLiveData.value = if (it.isNotEmpty()) {
                    it.getOrNull(0)
                } else null
            }
        }

        // 对状态为2的任务进行check
        (response.data as PortrayResultTaskListResponse).list
            .filter { it.status == 2L }
            .forEach {
                // Every poll sends one checkPortrayJob request per status-2 job. Its result is not
                // observed, so any change shows up only through a later list response.
                ApiClient.getApi().run {
                    checkPortrayJob(
                        mutableMapOf(
                            "job_id" to (it.job_id ?: "")
                        )
                    )
                        .subscribeOn(Schedulers.io())
                        .subscribe()
                }
            }
    }

    /**
     * 处理加载错误
     */
    private fun onLoadError(error: Throwable) {
    }

    /**
     * 加载完成
     */
    private fun onLoadComplete() {
    }

    /**
     * 轮询错误
     */
    private fun onPollError(error: Throwable) {
    }

    /**
     * 轮询完成
     */
    private fun onPollComplete() {
    }
}
