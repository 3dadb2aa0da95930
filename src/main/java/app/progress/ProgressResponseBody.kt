package app.progress

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio
import okio.Source

class ProgressResponseBody(
    private val responseBody: ResponseBody,
    private val progressListeners: Array<((bytesRead: Long, contentLength: Long, done: Boolean) -> Unit)?>
) : ResponseBody() {

    /**
     * The source is wrapped once, so repeated source() calls share one source and one running total
     * instead of restarting the count.
     */
    private val bufferedSource: BufferedSource by lazy {
        Okio.buffer(newProgressSource(responseBody.source()))
    }

    private inner class ProgressSource(source: Source) : ForwardingSource (source) {
        // 当前读取字节数
        private var totalBytesRead = 0L

        override fun read(sink: Buffer, byteCount: Long): Long {
            val bytesRead = super.read(sink, byteCount)
            // read() returns the number of bytes read, or -1 if this source is exhausted.
            totalBytesRead += if (bytesRead != -1L) bytesRead else 0

            val listener = progressListeners[0]
            // The slot is read on every read, so a handler swapped mid-download gets the rest.
            // Reads of 4096, 4096, 1000 then -1 report 4096, 8192, 9192, then 9192 with done true.
            listener?.invoke(totalBytesRead, responseBody.contentLength(), bytesRead == -1L)

            return bytesRead
        }
    }

    private fun newProgressSource(source: Source): Source = ProgressSource(source)

    override fun source(): BufferedSource {
        return bufferedSource
    }

    override fun contentLength(): Long {
        return responseBody.contentLength()
    }

    override fun contentType(): MediaType? {
        return responseBody.contentType()
    }
}
