package app.net.sign

import com.tallerex.quabevo.models.AliyunToken
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Uploads files to Aliyun OSS via a token-mediated multipart form upload.
 *
 * On success, emits `cdnhost + dir + fileName`, the CDN URL of the asset.
 */
object OssUploader {

    /** Single slot for an upload progress listener; not read by this class. */
    val progressListeners: Array<((Long, Long, Boolean) -> Unit)?> = arrayOfNulls(1)

    /**
     * One client is shared by every upload, with a 20-second read timeout.
     */
    val httpClient: OkHttpClient = OkHttpClient.Builder()
        .readTimeout(20, TimeUnit.SECONDS)
        .writeTimeout(20, TimeUnit.SECONDS)
        .connectTimeout(20, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .addNetworkInterceptor { chain ->
            val response: Response = chain.proceed(chain.request())
            if (response.body() != null) response.newBuilder().build() else response
        }
        .build()

    private fun uploadToOss(
        aliyunToken: AliyunToken,
        fileName: String,
        filePath: String,
        emitter: ObservableEmitter<String>
    ) {
        // Exceptions raised while building the form or request go to the emitter instead of
        // escaping the create block.
        try {
            val payload: MultipartBody.Builder = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("key", aliyunToken.dir + fileName)
                .addFormDataPart("OSSAccessKeyId", aliyunToken.accessid)
                .addFormDataPart("policy", aliyunToken.policy)
                .addFormDataPart("Signature", aliyunToken.signature)
                .addFormDataPart("callback", aliyunToken.callback)
                .addFormDataPart(
                    "file",
                    fileName,
                    RequestBody.create(MediaType.parse("image/jpg"), File(filePath))
                )

            val request: Request = Request.Builder()
                .url(aliyunToken.host)
                .post(payload.build())
                .build()

            // The callbacks run on OkHttp's dispatcher threads, so emissions arrive there whatever
            // scheduler subscribed.
            httpClient.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    emitter.onError(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    response.use {
                        if (!it.isSuccessful) {
                            emitter.onError(IOException("Upload failed with HTTP " + it.code()))
                            return
                        }
                        // The URL is built from the token fields, not read from the response body.
                        val url = aliyunToken.cdnhost + aliyunToken.dir + fileName
                        emitter.onNext(url)
                        emitter.onComplete()
                    }
                }
            })
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }

    /**
     * Uploads [filePath] using [aliyunToken] credentials.
     *
     *  @param filePath    absolute local path of the file to upload.
     *  @param aliyunToken the OSS auth token + remote path template.
     *  @return             `Observable` that emits the CDN URL on success.
     */
    fun uploadFile(filePath: String, aliyunToken: AliyunToken): Observable<String> {
        // Example: "/data/x/photo.jpg" gives "photo.jpg", which becomes the remote file name.
        val fileName: String = filePath.split("/").last()
        // Creation is deferred, so each subscription runs its own upload; two subscribers upload
        // twice.
        return Observable.create<String>({
            uploadToOss(aliyunToken, fileName, filePath, it)
        })
    }
}
