/*
 * Wraps a response InputStream and passes every call through to it, while the three-argument read
 * also records download timing for the NetProcessInfo that NetProcessUtil holds under id. On the
 * first such read it turns waitingTTFBCost from the timestamp left by ApmOutputStream into an
 * elapsed time and restarts contentDownloadCost. Every such read then adds its own duration and
 * byte count. read(b) goes through the three-argument read, but the single-byte read() records
 * nothing.
 */
package com.dalveren.apm.urlconnection.stream

import android.os.SystemClock
import com.dalveren.apm.urlconnection.utils.NetProcessUtil
import java.io.IOException
import java.io.InputStream

class ApmInputStream(@JvmField val originInputStream: InputStream, @JvmField val id: Int) :
    InputStream() {

    /**
     * Cleared after the first three-argument read even when no entry is found, so the TTFB
     * conversion runs at most once per stream.
     */
    @JvmField
    var firstRead = true

    @Throws(IOException::class)
    override fun available(): Int {
        return originInputStream.available()
    }

    @Throws(IOException::class)
    override fun close() {
        originInputStream.close()
    }

    override fun mark(readlimit: Int) {
        originInputStream.mark(readlimit)
    }

    override fun markSupported(): Boolean {
        return originInputStream.markSupported()
    }

    @Throws(IOException::class)
    override fun read(): Int {
        return originInputStream.read()
    }

    @Throws(IOException::class)
    override fun read(b: ByteArray): Int {
        return read(b, 0, b.size)
    }

    @Throws(IOException::class)
    override fun read(b: ByteArray?, offset: Int, length: Int): Int {
        val info = NetProcessUtil[id]

        if (info != null && firstRead) {
            // Example: the last write stamped uptime 1000 and the first read starts at 1250,
            // giving 250. If the field is still 0, calculateCost returns 0.
            info.netInfo.waitingTTFBCost = NetProcessUtil.calculateCost(info.netInfo.waitingTTFBCost)
            info.netInfo.contentDownloadCost = 0
        }

        val start = SystemClock.uptimeMillis()
        val read = originInputStream.read(b, offset, length)
        info?.apply {
            // Only the blocking time of this single call is added, so gaps between reads are not
            // counted as download time.
            netInfo.contentDownloadCost += NetProcessUtil.calculateCost(start)
            // End of stream returns -1, which is not a received byte
            if (read > 0) {
                netInfo.receivedHeaderBytes += read
            }
        }
        firstRead = false
        return read
    }

    @Throws(IOException::class)
    override fun reset() {
        originInputStream.reset()
    }

    @Throws(IOException::class)
    override fun skip(length: Long): Long {
        return originInputStream.skip(length)
    }
}
