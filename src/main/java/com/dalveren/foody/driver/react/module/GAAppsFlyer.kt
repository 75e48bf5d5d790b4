/*
 * A React Native module that forwards analytics events from JavaScript to `Analytics.trackEvent`.
 * `logEvent` parses the JSON parameters into a `LogEventRequest` and tracks the event only when it
 * has a non-blank name. The promise is resolved with null whether the event is tracked or skipped
 * because of unparsable input or a blank name.
 */
package com.dalveren.foody.driver.react.module

import app.analytics2.Analytics
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonStringWithType
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.module.BaseReactModule
import app.log3.LogManager
import com.google.gson.annotations.SerializedName

@XReactModule("GAAppsFlyer")
class GAAppsFlyer(reactContext: ReactApplicationContext) : BaseReactModule(reactContext) {

    companion object {
        const val TAG = "GAAppsFlyer"
    }

    @ReactMethod
    fun logEvent(params: String, promise: Promise) {
        val request = Gsons.gson.safelyFromJsonStringWithType<LogEventRequest>(params, LogEventRequestType().type)
        if (request == null) {
            LogManager.logInfo(TAG) { "parse param failed. params=$params" }
            promise.resolve(null)
            return
        }

        val eventName = request.eventName
        if (eventName == null || eventName.isBlank()) {
            promise.resolve(null)
            return
        }
        // `eventValues` may be null and is passed through as is. The cast only widens the value
        // type.
        @Suppress("UNCHECKED_CAST")
        Analytics.trackEvent(eventName, request.eventValues as Map<String, Any>?)
        promise.resolve(null)
    }

    /**
     * Both fields default to null, so JSON that lacks either key still parses.
     */
    data class LogEventRequest(
        @SerializedName("eventName")
        val eventName: String? = null,

        @SerializedName("eventValues")
        val eventValues: Map<String, String?>? = null,
    )
}
