/*
 * Wraps an OkHttp RequestBody to report upload progress. writeTo sends the delegate's bytes
 * through CountingSink, which reports to the Listener after each chunk it forwards.
 */
package ro.fenroren.chatasyncorange.services.response

import java.io.IOException

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer
import okio.Sink

class CountingRequestBody(private val delegate: RequestBody, private val listener: Listener) : RequestBody() {

    interface Listener {
        fun onRequestProgress(bytesWritten: Long, contentLength: Long)
    }

    /**
     * Returns -1 when the delegate throws IOException, so listeners may receive -1 as the length.
     */
    override fun contentLength(): Long {
        var contentLength: Long = -1
        try {
            contentLength = delegate.contentLength()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return contentLength
    }

    override fun contentType(): MediaType? {
        return delegate.contentType()
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        val countingSink = CountingSink(sink)
        val bufferedSink = countingSink.buffer()
        delegate.writeTo(bufferedSink)
        // Flushing pushes any bytes still in the buffer through CountingSink, so the last report
        // reaches the full total.
        bufferedSink.flush()
    }

    /**
     * Keeps a running total. For chunks of 8192, 8192 and 100 bytes, the listener gets 8192, 16384
     * and 16484. contentLength() queries the delegate again on every report.
     */
    inner class CountingSink(delegate: Sink) : ForwardingSink(delegate) {

        private var bytesWritten = 0L

        @Throws(IOException::class)
        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            bytesWritten += byteCount
            listener.onRequestProgress(bytesWritten.toLong(), contentLength())
        }
    }
}
