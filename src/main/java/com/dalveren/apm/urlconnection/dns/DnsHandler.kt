/*
 * Acts as a dynamic-proxy handler that forwards every call to originDns and, for a method named
 * lookup, times the call as the DNS cost of request id.
 */
package com.dalveren.apm.urlconnection.dns

import android.os.SystemClock
import com.dalveren.apm.urlconnection.utils.NetProcessUtil
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class DnsHandler(
    private val originDns: Any?,
    private val id: Int
) : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?): Any? {
        var startTime = 0L
        val netProcessInfo = if ("lookup" == method?.name) {
            // The clock starts only when NetProcessUtil.get(id) returns a record, so startTime
            // stays 0 and no cost is stored when there is none.
            NetProcessUtil.get(id)?.also { it.isRequestNetwork = true }?.also { startTime = SystemClock.uptimeMillis() }
        } else {
            null
        }
        val result = try {
            var result: Any? = null
            originDns?.let {
                method?.let {
                    result = it.invoke(originDns, *(args ?: arrayOf()))
                }
            }
            result
        } catch (ite: InvocationTargetException) {
            if (startTime > 0L) {
                netProcessInfo?.netInfo?.dnsCost = NetProcessUtil.calculateCost(startTime)
            }
            // The target's own exception is rethrown unwrapped, after its cost has been saved.
            throw ite.cause ?: ite
        }
        if (startTime > 0L) {
            netProcessInfo?.netInfo?.dnsCost = NetProcessUtil.calculateCost(startTime)
        }
        return result
    }
}
