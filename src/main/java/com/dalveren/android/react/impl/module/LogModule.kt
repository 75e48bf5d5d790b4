/*
 * Lets JavaScript write to the app log through five bridge methods. Each one forwards its tag and
 * message unchanged to a single Logger level and then resolves the promise with 0, so callers can
 * await the call.
 */
package com.dalveren.android.react.impl.module

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.dalveren.react.module.BaseReactModule
import app.log3.LogManager as Logger

class LogModule(reactContext: ReactApplicationContext) : BaseReactModule(reactContext) {
    /**
     * JavaScript looks this module up as GALogger, not by the class name.
     */
    override fun getName() = "GALogger"

    @ReactMethod
    fun logD(tag: String, msg: String, promise: Promise) {
        // The tag comes from the JavaScript caller, so entries group under whatever tag it sends.
        Logger.logDebug(tag) { msg }
        promise.resolve(0)
    }

    @ReactMethod
    fun logE(tag: String, msg: String, promise: Promise) {
        Logger.logInfo(tag) { msg }
        promise.resolve(0)
    }

    @ReactMethod
    fun logI(tag: String, msg: String, promise: Promise) {
        Logger.logWarning(tag) { msg }
        promise.resolve(0)

    }

    @ReactMethod
    fun logV(tag: String, msg: String, promise: Promise) {
        Logger.logError(tag) { msg }
        promise.resolve(0)
    }

    @ReactMethod
    fun logW(tag: String, msg: String, promise: Promise) {
        Logger.logFatal(tag) { msg }
        promise.resolve(0)
    }
}
