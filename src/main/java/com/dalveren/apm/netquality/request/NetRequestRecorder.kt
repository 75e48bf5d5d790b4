/*
 * Tracks request outcomes at three levels: one overall counter, one per target IP and one per URL
 * host, each a RequestStatInfo updated through feedbackRequestResult. A target counts as banned
 * once it has no success and at least 5 consecutive failures, but only while the overall record
 * has some success. A failure on a banned IP or host is logged instead of counted, so
 * weightConsecutiveFail only grows for failures not blamed on one target. diagnoseAvailable turns
 * false once that count reaches 10, and any success sets it back to zero.
 */
package com.dalveren.apm.netquality.request

import androidx.annotation.AnyThread
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.log.ApmLogState
import java.net.URL
import java.util.concurrent.atomic.AtomicInteger

class NetRequestRecorder {
    companion object {
        private const val CONSECUTIVE_FAIL_THRESHOLD = 10 // 连续失败的阈值
        private const val BAN_THRESHOLD = 5 // 地址被禁的阈值
    }

    private val total = RequestStatInfo() // 网络总体情况统计
    private val ipMap = HashMap<String, RequestStatInfo>() // 针对ip的统计
    private val hostMap = HashMap<String, RequestStatInfo>() // 针对主机的统计
    private val weightConsecutiveFail = AtomicInteger(0) // 除某些异常情况外, 连续请求失败的次数

    /**
     * Example: an IP with 0 successes and 5 consecutive failures is banned. If the total also has
     * no success, it is not banned, since then every target is failing alike.
     */
    private fun isBaned(info: RequestStatInfo): Boolean {
        //如果全部失败的话就不能认为是单个目标的问题
        return !allFail() && (info.successCount == 0 &&
                info.consecutiveFailCount >= BAN_THRESHOLD)
    }

    private fun print(map: HashMap<String, RequestStatInfo>): String {
        val builder = StringBuilder()
        synchronized(map) {
            map.forEach {
                builder.append(it.key)
                    .append(" --- ")
                    .append(it.value)
                    .append("\n")
            }
        }
        return builder.toString()
    }

    @AnyThread
    fun allFail(): Boolean = total.successCount == 0

    @AnyThread
    fun diagnoseAvailable(): Boolean = weightConsecutiveFail.get() < CONSECUTIVE_FAIL_THRESHOLD

    @AnyThread
    fun feedbackRequestResult(url: String?, targetIp: String?, succeed: Boolean) {
        total.feedback(succeed)
        var baned = false
        if (targetIp != null && targetIp.isNotEmpty()) {
            // The lock covers only the lookup and insert, and feedback is synchronized inside
            // RequestStatInfo itself.
            val info = synchronized(ipMap) {
                ipMap.getOrPut(targetIp) { RequestStatInfo() }
            }
            info.feedback(succeed)
            baned = isBaned(info)
        }

        var bandByHost = false
        // 解析成功时, 后续日志中记录的是主机名
        var host = url
        if (url != null && url.isNotEmpty()) {
            try {
                // If parsing throws, host keeps the raw url string, so that whole string becomes
                // the map key and appears in the log.
                host = URL(url).host ?: url
            } catch (e: Exception) {
            }
            val info = synchronized(hostMap) {
                hostMap.getOrPut(host ?: url) { RequestStatInfo() }
            }
            info.feedback(succeed)
            bandByHost = isBaned(info)
        }

        if (succeed) {
            weightConsecutiveFail.set(0)
        } else {
            // 若命中ban
            if (baned || bandByHost) {
                if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                    ApmLog.d("NetRequestRecorder", "[feedback] $host|$targetIp was baned")
                }
            } else {
                weightConsecutiveFail.incrementAndGet()
            }
        }
    }

    /**
     * weightConsecutiveFail is not touched here, so diagnoseAvailable keeps its value across a
     * reset.
     */
    @AnyThread
    fun reset() {
        total.reset()
        synchronized(ipMap) {
            ipMap.clear()
        }
        synchronized(hostMap) {
            hostMap.clear()
        }
    }

    override fun toString(): String {
        return """
            Total:
            $total
            weightConsecutiveFail:$weightConsecutiveFail
            ip:[
            ${print(ipMap)}]
            host:[
            ${print(hostMap)}]
        """.trimIndent()
    }
}
