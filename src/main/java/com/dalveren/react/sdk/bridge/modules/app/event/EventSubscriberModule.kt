/*
 * Bridges JavaScript event subscription calls, registered as GAEventSubscriber, to an injected
 * provider. Both bridge methods receive a JSON string and parse it with the shared Gson instance
 * into a SubscribeEventsRequest. They pass it on with the React promise wrapped in a
 * PromiseResolver, and the provider settles that promise. Any exception thrown while parsing, or
 * synchronously inside the provider call, is logged through DevAlert under this module's tag and
 * becomes a rejection.
 */
package com.dalveren.react.sdk.bridge.modules.app.event

import app.alert.DevAlert
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.SubscribeEventsRequest
import com.dalveren.react.sdk.util.GsonUtil

@ReactModule(name = EventSubscriberModule.NAME)
class EventSubscriberModule(
    reactContext: ReactApplicationContext,
    private val implementation: IEventSubscriberModuleProvider
) : ReactContextBaseJavaModule(reactContext) {

    companion object {
        private const val TAG = "GAEventSubscriber"
        /**
         * The JavaScript module name and the log tag are one string, so log entries carry the name
         * callers use.
         */
        const val NAME = TAG
    }

    override fun getName(): String = NAME

    @ReactMethod
    fun subscribe(params: String, promise: Promise) {
        // Exceptions are logged and reject the promise, so the JavaScript caller still gets a
        // result.
        try {
            val message = GsonUtil.GSON.fromJson(params, SubscribeEventsRequest::class.java)
            implementation.subscribe(message, PromiseResolver(promise))
        } catch (e: java.lang.Exception) {
            DevAlert.logThrowable(TAG, e)
            promise.reject(e)
        }
    }

    @ReactMethod
    fun unsubscribe(params: String, promise: Promise) {
        // This takes the same request type as subscribe; only the provider method called differs.
        try {
            val message = GsonUtil.GSON.fromJson(params, SubscribeEventsRequest::class.java)
            implementation.unsubscribe(message, PromiseResolver(promise))
        } catch (e: java.lang.Exception) {
            DevAlert.logThrowable(TAG, e)
            promise.reject(e)
        }
    }
}
