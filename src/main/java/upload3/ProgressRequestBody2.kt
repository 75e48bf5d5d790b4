/*
 * Wraps an OkHttp request body so that writing it reports progress. writeTo routes the delegate's
 * bytes through a counting sink, which calls the listener after each chunk it forwards.
 */
package upload3

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Okio
import okio.Sink

class ProgressRequestBody2(val delegate: RequestBody, val listener: ProgressListener) : RequestBody() {


    override fun contentLength(): Long {
        return delegate.contentLength()


    }

    override fun contentType(): MediaType? {
        return delegate.contentType()
    }

    override fun writeTo(sink: BufferedSink) {
        val bufferedSink = Okio.buffer(CountingSink(sink, contentLength()))
        delegate.writeTo(bufferedSink)

        // The flush pushes the last buffered bytes through the counting sink, which triggers the
        // final progress call.
        bufferedSink.flush()

    }

    /**
     * Each writeTo creates a new instance, so the count restarts at zero; totalBytes is -1 when
     * the delegate's length is unknown.
     */
    inner class CountingSink(sink: Sink, val totalBytes: Long) : ForwardingSink(sink) {
        var bytesWritten: Long = 0

        override fun write(source: Buffer?, byteCount: Long) {
            super.write(source, byteCount)
            this.bytesWritten += byteCount
            listener.onProgress(bytesWritten, totalBytes)

        }
    }
}
