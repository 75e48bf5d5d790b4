/*
 * Adds identifying headers to each outgoing OkHttp request before passing it down the chain. The
 * intercept method builds a header map from the OS flag, app version, user agent, a newly
 * generated request ID and the trace ID. It passes each value through fixIfNeed so that only
 * printable ASCII and tab remain, then adds the device ID if one is available. The original method
 * and body are copied onto the rebuilt request, and the response from proceeding with it is
 * returned unchanged.
 */
package com.dalveren.foody.driver.global.init.tasks.network.interceptor

import android.app.Application
import app.debug.AppContextHolder
import com.dalveren.android.base.common.Secret
import com.dalveren.foody.driver.global.init.tasks.HybridInitTask
import com.dalveren.foody.driver.global.init.tasks.traceId.TraceIdUtils
import com.dalveren.foody.driver.login.LoginUtils
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import app.util.holder.IdGenerator
import app.log3.LogManager

class OnlineHttpHeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        LogManager.logDebug("NetworkConfigInstances") { "intercept " }

        val request: Request = chain.request()
        val builder: Request.Builder = request.newBuilder()

        // A null trace ID is sent as an empty header value instead of being skipped.
        val map: Map<String, String?> = mapOf(
            "X-SF-Os" to "1",
            "X-SF-App-Version" to LoginUtils.getVersionName(),
            "User-Agent" to HybridInitTask.instance.getUserAgent(),
            "X-SF-Request-ID" to IdGenerator.generateId(),
            "X-SF-Trace-ID" to (TraceIdUtils.getTraceId() ?: "")
        )
        map.forEach {
            // Headers without a value are skipped
            val value = it.value ?: return@forEach
            // addHeader appends rather than replaces, so a header already on the request ends up
            // with a second value.
            builder.addHeader(it.key, value.fixIfNeed(it.key))
        }

        val context = AppContextHolder.accessors.requireContext().applicationContext as Application
        val deviceId = Secret.getDeviceIdWithCache(context)
        deviceId?.let {
            builder.addHeader("X-SF-Device-ID", it)
        }

        LogManager.logDebug("NetworkConfigInstances") { "deviceId $deviceId" }

        builder.method(request.method(), request.body())

        val newRequest: Request = builder.build()

        val response: Response = chain.proceed(newRequest)
        return response
    }

    // Keeps only printable ASCII and tab; any other chars are dropped and logged
    private fun String.fixIfNeed(key: String): String {
        val sb = StringBuilder()
        val sb1 = StringBuilder()
        for (char in this) {
            // For example, "v1.2é" becomes "v1.2", and "é" is logged as the illegal part.
            if (char in ' '..'~' || char == '\t') {
                sb.append(char)
            } else {
                sb1.append(char)
            }
        }
        val second = sb1.toString()
        if (second.isNotEmpty()) {
            LogManager.logFatal(
                "OnlineHttpHeaderInterceptor"
            ) {
                "Header value contains illegal char\nKey: $key\nValue: $this\nIllegal: $second"
            }
        }

        return sb.toString()
    }
}
