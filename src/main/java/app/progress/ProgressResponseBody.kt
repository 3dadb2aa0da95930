package app.progress

import k.d0
import k.v
import l.b_2
import l.d_2
import l.i_2
import l.n_2
import l.z

class ProgressResponseBody(
    private val responseBody: d0,
    private val progressListeners: Array<((bytesRead: Long, contentLength: Long, done: Boolean) -> Unit)?>
) : d0() {

    /**
     * The source is wrapped once, so repeated P() calls share one source and one running total
     * instead of restarting the count.
     */
    private val bufferedSource: d_2 by lazy {
        n_2.b(newProgressSource(responseBody.P()))
    }

    private inner class ProgressSource(source: z) : i_2 (source) {
        // 当前读取字节数
        private var totalBytesRead = 0L

        override fun v0(sink: b_2, byteCount: Long): Long {
            val bytesRead = super.v0(sink, byteCount)
            // read() returns the number of bytes read, or -1 if this source is exhausted.
            totalBytesRead += if (bytesRead != -1L) bytesRead else 0

            val listener = progressListeners[0]
            // The slot is read on every read, so a handler swapped mid-download gets the rest.
            // Reads of 4096, 4096, 1000 then -1 report 4096, 8192, 9192, then 9192 with done true.
            listener?.invoke(totalBytesRead, responseBody.k(), bytesRead == -1L)

            return bytesRead
        }
    }

    private fun newProgressSource(source: z): z = ProgressSource(source)

    override fun P(): l.d_2 {
        return bufferedSource
    }

    override fun k(): Long {
        return responseBody.k()
    }

    override fun m(): v? {
        return responseBody.m()
    }
}
