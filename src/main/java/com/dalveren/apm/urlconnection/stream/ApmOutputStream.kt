/*
 * Wraps a request OutputStream and passes every call through to it, while the three-argument write
 * times each chunk against the NetProcessInfo found by id. After each chunk it stores the current
 * uptime in waitingTTFBCost, so the last write's time becomes the starting point that
 * ApmInputStream turns into the time to first byte.
 */
package com.dalveren.apm.urlconnection.stream

import android.os.SystemClock
import com.dalveren.apm.urlconnection.utils.NetProcessUtil
import java.io.IOException
import java.io.OutputStream

class ApmOutputStream(@JvmField val originOutputStream: OutputStream, @JvmField val id: Int) :
    OutputStream() {

    @JvmField
    var firstWrite = true

    @Throws(IOException::class)
    override fun close() {
        originOutputStream.close()
    }

    @Throws(IOException::class)
    override fun flush() {
        originOutputStream.flush()
    }

    @Throws(IOException::class)
    override fun write(oneByte: Int) {
        originOutputStream.write(oneByte)
    }

    @Throws(IOException::class)
    override fun write(buffer: ByteArray) {
        write(buffer, 0, buffer.size)
    }

    @Throws(IOException::class)
    override fun write(buffer: ByteArray?, offset: Int, count: Int) {
        val start = SystemClock.uptimeMillis()
        originOutputStream.write(buffer, offset, count)
        val info = NetProcessUtil[id]
        info?.apply {
            if (firstWrite) {
                // Zeroed only on the first write so that later chunks add up into one total.
                netInfo.reqCost = 0
            }
            val currentTime = SystemClock.uptimeMillis()
            netInfo.waitingTTFBCost = currentTime
            // Passing currentTime makes the cost end at exactly the stamp stored above. Example:
            // start 500 and currentTime 520 add 20.
            netInfo.reqCost += NetProcessUtil.calculateCost(start, currentTime)
            netInfo.sentHeaderBytes += count
        }
        firstWrite = false
    }
}
