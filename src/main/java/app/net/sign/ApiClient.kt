package app.net.sign

import com.blankj.utilcode.util.AppUtils
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Singleton Retrofit client for the backend.
 *
 * - `baseUrl` is the server the `app.server` setting (a system property) names, such as the stub
 *   server on this machine; without it, the debug or release server depending on whether the app
 *   is a debug build.
 * - All requests pass through [SignInterceptor].
 * - Request and response bodies are logged in debug builds only.
 *
 * Call [getApi] from anywhere — the [ApiService] binding is built once on
 * object initialisation.
 */
object ApiClient {

    /**
     * This is a var, but it is read only once, when init builds apiService. Reassigning it later
     * never changes the requests.
     */
    var baseUrl = System.getProperty("app.server") ?: if (AppUtils.isAppDebug()) {
        "http://203.0.113.10:7101"
    } else {
        "https://api.example"
    }

    private val apiService: ApiService

    init {
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())

        val okHttp = OkHttpClient.Builder()
            .addInterceptor(SignInterceptor())
            .addInterceptor(HttpLoggingInterceptor().apply {
                // Release builds log nothing; debug builds log full bodies, including signed
                // fields.
                setLevel(
                    if (AppUtils.isAppDebug()) HttpLoggingInterceptor.Level.BODY
                    else HttpLoggingInterceptor.Level.NONE
                )
            })
            .build()

        // Built once here; getApi always returns this same instance.
        apiService = retrofit
            .client(okHttp)
            .build()
            .create(ApiService::class.java)
    }

    /** Shared [ApiService] instance. Cheap to call; never re-builds the client. */
    fun getApi(): ApiService {
        return apiService
    }
}
