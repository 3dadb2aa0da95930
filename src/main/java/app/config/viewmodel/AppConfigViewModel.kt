package app.config.viewmodel

import lifecycle.viewmodel.d0
import app.net.sign.ApiClient
import com.tallerex.quabevo.models.ApiResponse
import com.tallerex.quabevo.models.AppConfigResponse
import d.a.k_2

class AppConfigViewModel : d0() {
    /**
     * Sends an empty parameter map and returns the response stream to the caller.
     */
    fun fetchAppConfig(): k_2<ApiResponse<AppConfigResponse>> {
        //调配置接口
        return ApiClient.getApi().getAppConfig(LinkedHashMap()).W(d.a.a0.a.c()).J(d.a.t.b.a.a())
    }
}
