/*
 * Downloads a URL into a local file with OkHttp inside an RxJava Observable and reports progress
 * through an optional callback. Calling download or downloadNoThread stores the callback in a
 * one-element array. The client's network interceptor hands that same array to
 * ProgressResponseBody, so the body reads whatever handler the slot holds at read time. On
 * subscription, the request runs and writeBody copies the body in 4 KB chunks, emitting the file's
 * canonical path. The slot is cleared in writeBody's finally block and on error, so each instance
 * serves one handler at a time.
 */
package app.progress

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

class FileDownloader {
    /**
     * Checked before every chunk in writeBody; when true, the partial file is deleted and copying
     * stops; saveResponse resets it to false at the start of each save.
     */
    @Volatile
    private var cancelled: Boolean = false

    // single slot read by the progress interceptor of the client
    private val progressListeners: Array<((bytesRead: Long, contentLength: Long, done: Boolean) -> Unit)?> = arrayOfNulls(1)

    /**
     * Uses a network interceptor, so the progress wrapper is applied to the body as it arrives
     * from the network.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
        .readTimeout(20, TimeUnit.SECONDS)
        .writeTimeout(20, TimeUnit.SECONDS)
        .connectTimeout(20, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .addNetworkInterceptor { addProgressInterceptor(it) }
        .build()

    /**
     * A response without a body passes through unchanged; otherwise its body is wrapped around the
     * shared array itself, so later changes to slot 0 are seen by reads already under way.
     */
    private fun addProgressInterceptor(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val body = response.body() ?: return response
        return response.newBuilder()
            .body(ProgressResponseBody(body, progressListeners))
            .build()
    }

    /**
     * Sets the handler before the chain is subscribed, and nothing is requested until
     * subscription; the request runs on the io scheduler.
     */
    fun download(remoteUrl: String, localFile: File, progressHandler: ((bytesRead: Long, contentLength: Long, done: Boolean) -> Unit)? = null): Observable<String> {
        this.progressListeners[0] = progressHandler
        return getResponse(remoteUrl)
            .map { saveResponse(it, localFile) }
            .doOnError { clearListenerOnError(it) }
    }

    /**
     * The blocking call runs on whatever thread subscribes.
     */
    fun downloadNoThread(remoteUrl: String, localFile: File, progressHandler: ((bytesRead: Long, contentLength: Long, done: Boolean) -> Unit)? = null): Observable<String> {
        this.progressListeners[0] = progressHandler
        return getResponseWithNoThread(remoteUrl)
            .map { saveResponseNoThread(it, localFile) }
            .doOnError { clearListenerOnErrorNoThread(it) }
    }

    private fun saveResponse(response: Response, localFile: File): String {
        // Resets the flag so a cancel left over from an earlier download on this instance does not
        // stop this one.
        cancelled = false
        writeBody(response, localFile)
        return localFile.canonicalPath
    }

    private fun clearListenerOnError(e: Throwable) {
        this.progressListeners[0] = null
    }

    private fun saveResponseNoThread(response: Response, localFile: File): String {
        cancelled = false
        writeBody(response, localFile)
        return localFile.canonicalPath
    }

    private fun clearListenerOnErrorNoThread(e: Throwable) {
        this.progressListeners[0] = null
    }

    /**
     * execute() blocks; a non-2xx status or a missing body closes the body and errors with the
     * response's text, otherwise the still-open response is emitted and writeBody is responsible
     * for closing it.
     */
    fun getResponse(url: String): Observable<Response> {
        return Observable.create<Response> { emitter ->
            val request: Request = Request.Builder()
                .url(url)
                .build()

            // An exception thrown here, such as a timeout, is passed to onError by
            // Observable.create.
            val response = client.newCall(request).execute()
            if (!response.isSuccessful || response.body() == null) {
                response.body()?.close()
                emitter.onError(Throwable(response.toString()))
            } else {
                emitter.onNext(response)
                emitter.onComplete()
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Same as getResponse, but without the final subscribeOn(Schedulers.io()) call.
     */
    fun getResponseWithNoThread(url: String): Observable<Response> {
        return Observable.create<Response> { emitter ->
            val request: Request = Request.Builder()
                .url(url)
                .build()

            val response = client.newCall(request).execute()
            if (!response.isSuccessful || response.body() == null) {
                response.body()?.close()
                emitter.onError(Throwable(response.toString()))
            } else {
                emitter.onNext(response)
                emitter.onComplete()
            }
        }
    }


    /**
     * Missing parent directories and the file are created; FileOutputStream truncates an existing
     * file, so earlier content never survives.
     */
    private fun writeBody(response: Response, file: File) {
        if (!file.exists()) {
            file.parentFile?.mkdirs()
            file.createNewFile()
        }

        val body = response.body()
        val inputStream = body?.byteStream()

        val stream = FileOutputStream(file)
        try {
            val buf = ByteArray(4096)
            while (true) {

                if (cancelled) {
                    // a cancelled download leaves no partial file behind
                    file.delete()
                    break
                }

                // A null stream ends the loop at once, leaving an empty file.
                val len = inputStream?.read(buf) ?: break
                if (len == -1) {
                    break
                }
                stream.write(buf, 0, len)
            }
        } finally {
            if (inputStream != null) {
                inputStream.close()
            }
            stream.close()

            response.body()?.close()
            // Cleared after every write, whether it finished, was cancelled or threw, so the
            // handler is not called again by this instance.
            this.progressListeners[0] = null

        }
    }
}
