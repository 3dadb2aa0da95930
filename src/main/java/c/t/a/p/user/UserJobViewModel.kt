/*
 * Calls the challenge and recommendation endpoints and exposes their results as LiveData.
 * requestUserJob loads the user's own job into userJob, and requestJobStatus sends a job and act
 * pair to diggChallenge. submitActAndLoadGuess records the clicked product id in a JSON list kept
 * in PreferenceStore and checks the stored suppression flags. If nothing blocks it, it requests
 * recommendations built from that list and publishes up to two templates to recommendedTemplates.
 * Every request runs on the io scheduler with callbacks on the main thread. The requestUserJob and
 * guess-like subscriptions go into disposables, which onCleared clears.
 */
package c.t.a.p.user

import com.blankj.utilcode.util.TimeUtils
import app.net.sign.ApiClient
import app.prefs.delegate.PreferenceStore
import app.prefs.delegate.alreadySuggestModel
import app.prefs.delegate.dontSuggestForever
import app.prefs.delegate.dontSuggestToady
import app.prefs.delegate.suggestTime
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tallerex.quabevo.models.ApiResponse
import com.tallerex.quabevo.models.GuessLikeResponse
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import com.tallerex.quabevo.models.UserJobModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class UserJobViewModel : ViewModel() {
    val userJob = MutableLiveData<UserJobModel?>()
    private val disposables = CompositeDisposable()
    fun requestJobStatus(jobId: String, actId: String) {
        val api = ApiClient.getApi()
        // The same two keys, job_id and act_id, are sent by requestJobStatus and requestUserJob.
        val params = mapOf("job_id" to jobId, "act_id" to actId)
        api.diggChallenge(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    onJobResponse(response)
                },
                { error ->
                    onJobError(error)
                },
                {
                    onJobRequestComplete()
                }
            )
    }
    private fun onJobRequestComplete() {}
    private fun onJobResponse(response: ApiResponse<*>?) {
    }
    private fun onJobError(e: Throwable) {}

    fun requestUserJob(jobId: String, actId: String) {
        val api = ApiClient.getApi()
        val params = mapOf(
            "job_id" to jobId,
            "act_id" to actId
        )
        api.getChallengeSelfJob(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    onUserJobLoaded(response)
                },
                { error ->
                    onUserJobError(error)
                },
                {
                    onUserJobComplete()
                }
            ).also { disposables.add(it) }
    }
    private fun onUserJobLoaded(response: ApiResponse<*>) {
        // The cast accepts null, so a response without data publishes null to userJob.
        userJob.setValue(response.data as UserJobModel?)
    }
    private fun onUserJobError(e: Throwable) {}
    private fun onUserJobComplete() {}
    /**
     * 代表最新返回的模板列表
     */
    val recommendedTemplates = MutableLiveData<List<QuabeVoTemplateModel>>()

    private fun onGuessLikeLoaded(response: ApiResponse<GuessLikeResponse>) {
        // The free product is added first, then the vip product. Either one is skipped when
        // absent, so the list holds 0 to 2 items, and an empty list is still published.
        val templates = mutableListOf<QuabeVoTemplateModel>()
        response.data.free_product?.let {templates.add(it)}
        response.data.vip_product?.let {templates.add(it)}
        recommendedTemplates.setValue(templates)
    }
    private fun onGuessLikeError(e: Throwable) {}
    private fun onGuessLikeComplete() {}
    /**
     * This subclass keeps the List<Int> type argument at runtime, so Gson parses the stored JSON
     * array into Ints rather than its default number type.
     */
    private class IntListToken : TypeToken<List<Int>>()
    /**
     * 客户端点击一个推荐卡片(可能是会员也有可能是非会员)
     * 使用用户的tags ，以及当前点击的p_id ,尝试使用新资料请求服务器获得最新推荐
     */
    fun submitActAndLoadGuess(cateIds: String, pid: Int) {
        val gson = Gson()
        val alreadySet: MutableList<Int> = gson.fromJson(
            PreferenceStore.alreadySuggestModel,
           IntListToken().type
        )
        /**
         * The click is recorded here, before the suppression flags are checked, so it is saved
         * even when no request follows.
         */
        val isAlreadySet = alreadySet.contains(pid)
        /**
         * If pid is already stored, the saved string is reused as it is. Otherwise pid is appended
         * and saved: stored "[3,7]" with pid 9 becomes "[3,7,9]".
         */
        val pIds = if (isAlreadySet) {
            PreferenceStore.alreadySuggestModel
        } else {
            // 更新suggested 推荐模型
            alreadySet.add(pid)
            val alreadyDone = Gson().toJson(alreadySet)
            PreferenceStore.alreadySuggestModel = alreadyDone
            alreadyDone
        }
        /**
         * When the permanent opt-out is set, the method stops here, after recording the click.
         */
        if(PreferenceStore.dontSuggestForever){
            return
        }
        /**
         * The today flag blocks requests only while suggestTime falls on today. On any other day
         * dontSuggestToady is reset and the request proceeds.
         */
        if(TimeUtils.isToday(PreferenceStore.suggestTime)){
            if(PreferenceStore.dontSuggestToady){
                return
            }
        }else {
            PreferenceStore.dontSuggestToady = false
        }
        val api = ApiClient.getApi()
        /**
         * The square brackets are stripped from both values, so "[3,7,9]" is sent as "3,7,9", and
         * cateIds "[1,2]" as "1,2".
         */
        val params = mapOf(
            "cate_ids" to cateIds.replace("[", "").replace("]", ""),
            "p_ids" to pIds.replace("[", "").replace("]", "")
        )
        api.getGuessLike(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    onGuessLikeLoaded(response)
                },
                { error ->
                    onGuessLikeError(error)
                },
                {
                    onGuessLikeComplete()
                }
            ).also { disposables.add(it) }
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
