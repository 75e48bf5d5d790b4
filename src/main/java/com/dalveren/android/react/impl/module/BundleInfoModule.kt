/*
 * Exposes a React Native bridge method through which JavaScript sends a JSON list of module names,
 * stored in BundleInfoManager for later page-name checks. Unparseable params reject the promise. A
 * missing or empty list is reported but still resolves, leaving any earlier list in place.
 */
package com.dalveren.android.react.impl.module

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.google.gson.annotations.SerializedName
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonString
import com.dalveren.react.module.BaseReactModule
import app.errorreport.GlobalErrorReporter
import app.log3.LogManager as Logger

class BundleInfoModule(reactContext: ReactApplicationContext) : BaseReactModule(reactContext) {

    companion object {
        const val TAG = "BundleInfoModule"
        const val NAME = "BundleInfo"
    }

    @ReactMethod
    fun registerModules(params: String, promise: Promise) {
        // A null result means params could not be turned into a RegisterRequest.
        val request = Gsons.instance.defaultGson.safelyFromJsonString(params, RegisterRequest::class.java)
        if (request == null) {
            Logger.logInfo(TAG) { "register modules failed because params is invalid. params = $params." }
            GlobalErrorReporter.report(Exception("register modules failed because params is invalid. params = $params."))
            promise.reject(IllegalArgumentException("register modules failed because params is invalid."))
            return
        }

        if (request.moduleNames.isNullOrEmpty()) {
            Logger.logInfo(TAG) { "rn get module names failed." }
            GlobalErrorReporter.report(Exception("rn get module names failed."))
        } else {
            Logger.logWarning(TAG) { "rn get module names success. moduleNames.size = ${request.moduleNames?.size}" }
            // Replaces any earlier list wholesale, so a second call with ["A"] drops every name
            // from the first.
            BundleInfoManager.moduleNames = request.moduleNames
        }
        promise.resolve(null)
    }

    /**
     * Gson target for params, e.g. {"moduleNames":["Home"]}; a missing key leaves moduleNames
     * null.
     */
    class RegisterRequest(
        @SerializedName("moduleNames")
        val moduleNames: List<String>? = null
    )

    /**
     * JavaScript reaches this module under the name BundleInfo.
     */
    override fun getName() = NAME
}
