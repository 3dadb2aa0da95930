package app.progress

import d.a.a0.a
import d.a.k_2
import k.a0
import k.c0
import k.u
import k.x
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

class FileDownloader {
    @Volatile
    private var cancelled: Boolean = false

    // single slot read by the progress interceptor of the client
    private val progressListeners: Array<((bytesRead: Long, contentLength: Long, done: Boolean) -> Unit)?> = arrayOfNulls(1)

    private val client: x = x.b_2()
        .e(20, TimeUnit.SECONDS)
        .g(20, TimeUnit.SECONDS)
        .d(20, TimeUnit.SECONDS)
        .f(true)
        .b { addProgressInterceptor(it) }
        .c()

    /**
     * Every response body is wrapped so reads report to this instance's slot; a response without a
     * body passes through unchanged.
     */
    private fun addProgressInterceptor(chain: u.a): c0 {
        val response = chain.c(chain.k())
        val body = response.f() ?: return response
        return response.f0()
            .b(ProgressResponseBody(body, progressListeners))
            .c()
    }

    fun download(remoteUrl: String, localFile: File, progressHandler: ((bytesRead: Long, contentLength: Long, done: Boolean) -> Unit)? = null): k_2<String> {
        // This overwrites the single slot, so a second call on the same instance takes over
        // progress reporting from the first.
        this.progressListeners[0] = progressHandler
        return getResponse(remoteUrl)
            .G { saveResponse(it, localFile) }
            .p { clearListenerOnError(it) }
    }

    fun downloadNoThread(remoteUrl: String, localFile: File, progressHandler: ((bytesRead: Long, contentLength: Long, done: Boolean) -> Unit)? = null): k_2<String> {
        this.progressListeners[0] = progressHandler
        return getResponseWithNoThread(remoteUrl)
            .G { saveResponseNoThread(it, localFile) }
            .p { clearListenerOnErrorNoThread(it) }
    }

    private fun saveResponse(response: c0, localFile: File): String {
        // Any earlier cancel is cleared, so only a cancel set during the copy loop stops the copy.
        cancelled = false
        writeBody(response, localFile)
        return localFile.canonicalPath
    }

    /**
     * The handler is dropped so a failed download keeps no reference to it.
     */
    private fun clearListenerOnError(e: Throwable) {
        this.progressListeners[0] = null
    }

    private fun saveResponseNoThread(response: c0, localFile: File): String {
        cancelled = false
        writeBody(response, localFile)
        return localFile.canonicalPath
    }

    private fun clearListenerOnErrorNoThread(e: Throwable) {
        this.progressListeners[0] = null
    }

    fun getResponse(url: String): k_2<c0> {
        return k_2.j<c0> { emitter ->
            val request: a0 = a0.a()
                .i(url)
                .b()

            val response = client.a(request).j()
            if (!response.P() || response.f() == null) {
                // The response's string form becomes the error message, so the failure shows what
                // came back.
                emitter.a(Throwable(response.toString()))
            } else {
                emitter.e(response)
                emitter.b()
            }
        }.W(a.c())
    }

    /**
     * Same as getResponse, but without the final W(a.c()) call.
     */
    fun getResponseWithNoThread(url: String): k_2<c0> {
        return k_2.j<c0> { emitter ->
            val request: a0 = a0.a()
                .i(url)
                .b()

            val response = client.a(request).j()
            if (!response.P() || response.f() == null) {
                emitter.a(Throwable(response.toString()))
            } else {
                emitter.e(response)
                emitter.b()
            }
        }
    }


    private fun writeBody(response: c0, file: File) {
        // Parent folders are created for a new file; FileOutputStream truncates an existing one.
        if (!file.exists()) {
            file.parentFile?.mkdirs()
            file.createNewFile()
        }

        val body = response.f()
        val inputStream = body?.f()

        val stream = FileOutputStream(file)
        try {
            val buf = ByteArray(4096)
            while (true) {

                if (cancelled) {
                    // a cancelled download leaves no partial file behind
                    file.delete()
                    break
                }

                // A missing stream ends the loop and leaves an empty file.
                val len = inputStream?.read(buf) ?: break
                // -1 marks the end of the input.
                if (len == -1) {
                    break
                }
                stream.write(buf, 0, len)
            }
        } finally {
            // Both streams are closed even when a read or write throws. The slot is cleared so the
            // finished download stops reporting.
            if (inputStream != null) {
                inputStream.close()
            }
            stream.close()

            response.f()?.close()
            this.progressListeners[0] = null

        }
    }
}
