/*
 * Builds common HTTP headers as a Gson JsonObject and returns them to React Native JavaScript as a
 * JSON string. The values come from the shared header interceptor, a new request ID, the current
 * trace ID, and a cookie looked up for GlobalConfig.apiUrl through the service loader.
 */
package com.dalveren.foody.driver.react.module

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.dalveren.android.base.common.gson.addString
import com.dalveren.android.network.service.INetworkService
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.global.init.tasks.network.interceptor.InterceptorInstances
import com.dalveren.foody.driver.global.init.tasks.traceId.TraceIdUtils
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.module.BaseReactModule
import app.util.holder.IdGenerator
import app.log3.LogManager
import com.google.gson.JsonObject
import app.services.SpearServiceLoader

@XReactModule("CommonInfo")
class CommonInfoModule(reactContext: ReactApplicationContext) : BaseReactModule(reactContext) {

    companion object{
        private const val TAG = "CommonInfoModule"
    }

    @ReactMethod
    fun getHttpCommonHeader(promise: Promise) {
        // The promise resolves with a JSON object string rather than a native map, so JS has to
        // parse it.
        val jsonObject = generateHeader()
        val headers = jsonObject.toString()
        LogManager.logWarning(TAG) { "getHttpCommonHeader headers resolved" }
        promise.resolve(headers)
    }

    /**
     * Builds the common HTTP headers: interceptor headers, request ID, trace ID and the first cookie.
     */
    fun generateHeader() = JsonObject().apply {
        val iterator = InterceptorInstances.httpHeaderInterceptor.getHeaders().iterator()
        while (iterator.hasNext()) {
            val mutableEntry = iterator.next()
            addString(mutableEntry.key, mutableEntry.value)
        }
        // A new ID is generated on every call, so each header set gets its own request ID.
        addString("X-SF-Request-ID", IdGenerator.generateId())
        // A missing trace ID is sent as an empty value rather than leaving out the header.
        val traceId = TraceIdUtils.getTraceId() ?: ""
        addString("X-SF-Trace-ID", traceId)

        val networkService: INetworkService? = SpearServiceLoader.getService(
            INetworkService::class.java,
        )
        val cookies: List<String>? = networkService?.getCookieString(GlobalConfig.apiUrl)
        // With no network service or no cookies, the header has no Cookie entry; if there are
        // several cookie strings, only the first is sent.
        if (cookies == null) {
            return@apply
        }
        val cookie: String = cookies.firstOrNull() ?: return@apply
        addString("Cookie", cookie)
    }
}
