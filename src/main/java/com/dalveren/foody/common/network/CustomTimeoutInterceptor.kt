/*
 * Lets a caller override one request's OkHttp connect, read and write timeouts by sending
 * millisecond values in headers. Each header is parsed to an int, all three headers are removed
 * from the outgoing request, and the request proceeds on a chain whose timeouts change only for
 * values above 1000.
 */
package com.dalveren.foody.common.network

import com.dalveren.android.base.common.safelyToInt
import java.util.concurrent.TimeUnit
import app.log3.LogManager
import okhttp3.Interceptor
import okhttp3.Response

class CustomTimeoutInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        var request = originRequest

        val url = request.url()

        var flag = false
        var connect = -1
        // A header that is present but not an integer is logged and ignored, yet it still sets
        // flag so the headers get stripped.
        request.header("CONNECT_TIMEOUT")?.let {
            val value = it.safelyToInt()
            if (null != value) {
                connect = value
            } else {
                LogManager.logDebug("CustomTimeoutInterceptor") { "[ignore]<$url> connect:$it" }
            }
            flag = true
        }

        var read = -1
        request.header("READ_TIMEOUT")?.let {
            val value = it.safelyToInt()
            if (null != value) {
                read = value
            } else {
                LogManager.logDebug("CustomTimeoutInterceptor") { "[ignore]<$url> read:$it" }
            }
            flag = true
        }

        var write = -1
        request.header("WRITE_TIMEOUT")?.let {
            val value = it.safelyToInt()
            if (null != value) {
                write = value
            } else {
                LogManager.logDebug("CustomTimeoutInterceptor") { "[ignore]<$url> write:$it" }
            }
            flag = true
        }

        // Strip the internal timeout headers before the request goes out
        if (flag) {
            request = request.newBuilder()
                .removeHeader("CONNECT_TIMEOUT")
                .removeHeader("READ_TIMEOUT")
                .removeHeader("WRITE_TIMEOUT")
                .build()
        }

        var newChain = chain
        // Values of 1000 or less, including the -1 default, keep the chain's timeout; for example
        // "1500" sets 1.5 seconds, while "800" changes nothing.
        if (connect > 1000) {
            LogManager.logDebug("CustomTimeoutInterceptor") {
                "[update]<$url> connect from:${chain.connectTimeoutMillis()} to:$connect"
            }
            // Each with* call returns a new chain, so the result is reassigned to carry earlier
            // overrides forward.
            newChain = newChain.withConnectTimeout(connect, TimeUnit.MILLISECONDS)
        }
        if (read > 1000) {
            LogManager.logDebug("CustomTimeoutInterceptor") {
                "[update]<$url> read from:${chain.readTimeoutMillis()} to:$read"
            }
            newChain = newChain.withReadTimeout(read, TimeUnit.MILLISECONDS)
        }
        if (write > 1000) {
            LogManager.logDebug("CustomTimeoutInterceptor") {
                "[update]<$url> write from:${chain.writeTimeoutMillis()} to:$write"
            }
            newChain = newChain.withWriteTimeout(write, TimeUnit.MILLISECONDS)
        }

        // Proceeds with the rewritten request even when no timeout was changed.
        return newChain.proceed(request)
    }
}
