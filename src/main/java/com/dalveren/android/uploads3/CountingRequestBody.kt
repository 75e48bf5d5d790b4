/*
 * Wraps an OkHttp request body so that the bytes actually written are counted and reported to an
 * optional progress listener as (written, total). Only the first writeTo call goes through the
 * counting sink. Any later call writes the delegate straight to the given sink, so progress is
 * reported for one pass only.
 */
package com.dalveren.android.uploads3

import app.log3.LogManager
import app.upload2.ProgressListener
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Okio
import okio.Sink

class CountingRequestBody(
        private val delegate: RequestBody,
        private val listener: ProgressListener?
) : RequestBody() {

    /**
     * check if [CountingRequestBody.writeTo] has been called.
     */
    private val written = AtomicBoolean(false)

    override fun contentLength(): Long {
        return delegate.contentLength()
    }

    override fun contentType(): MediaType? {
        return delegate.contentType()
    }

    override fun writeTo(sink: BufferedSink) {
        LogManager.logDebug("CountingRequestBody") { "writeTo() >>> sink@[${sink.hashCode()}]" }
        // getAndSet flips the flag atomically, so even concurrent calls let only one pass through
        // the counting path.
        return if (!written.getAndSet(true)) {
            val countingSink = CountingSink(sink, contentLength())
            val bufferedSink = Okio.buffer(countingSink)
            // update CountingSink's [bytesWritten]
            delegate.writeTo(bufferedSink)
            // The counting sink sits under a buffer, so without this flush the last buffered bytes
            // might not reach the underlying sink or the listener before writeTo returns.
            bufferedSink.flush()
        } else {
            delegate.writeTo(sink)
        }
    }

    inner class CountingSink(delegate: Sink, private val totalBytes: Long) : ForwardingSink(delegate) {
        private var bytesWritten: Long = 0

        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            // Example: a 1,000-byte body written in chunks of 600 and 400 reports (600, 1000) and
            // then (1000, 1000); totalBytes is whatever the delegate's contentLength gave, which
            // can be -1 when unknown.
            bytesWritten += byteCount
            listener?.onProgress(bytesWritten, totalBytes)
        }
    }
}
