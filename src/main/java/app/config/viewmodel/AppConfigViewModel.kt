/*
 * ViewModel whose fetchAppConfig returns the config request as an Observable with an empty
 * parameter map. The call runs on the io scheduler when subscribed, and the response arrives on
 * the main thread.
 */
package app.config.viewmodel

import androidx.lifecycle.ViewModel
import app.net.sign.ApiClient
import com.tallerex.quabevo.models.ApiResponse
import com.tallerex.quabevo.models.AppConfigResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AppConfigViewModel : ViewModel() {
    fun fetchAppConfig(): Observable<ApiResponse<AppConfigResponse>> {
        //调配置接口
        return ApiClient.getApi().getAppConfig(LinkedHashMap()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
