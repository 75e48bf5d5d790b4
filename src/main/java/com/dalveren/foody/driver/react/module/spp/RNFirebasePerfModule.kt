/*
 * Registers a React Native module named "GAFirebasePerf". Each of its four trace and metric
 * methods resolves the promise with a failure result carrying the message "No implement". No
 * method reads its params string, so callers get the same failed result whatever they pass.
 */
package com.dalveren.foody.driver.react.module.spp

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import app.result.JsonModel
import app.result.Result2

class RNFirebasePerfModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(
    reactContext
) {
    /**
     * React Native exposes the module to JavaScript under this returned name, so changing
     * MODULE_NAME changes the name callers must use.
     */
    override fun getName(): String {
        return MODULE_NAME
    }

    @ReactMethod
    fun startTrace(params: String, promise: Promise) {
        PromiseResolver<Result2<JsonModel>>(promise).resolve(Result2.failWithMessage("No implement"))
    }

    @ReactMethod
    fun stopTrace(params: String, promise: Promise) {
        PromiseResolver<Result2<JsonModel>>(promise).resolve(Result2.failWithMessage("No implement"))
    }

    @ReactMethod
    fun putMetric(params: String, promise: Promise) {
        PromiseResolver<Result2<JsonModel>>(promise).resolve(Result2.failWithMessage("No implement"))
    }

    @ReactMethod
    fun putAttribute(params: String, promise: Promise) {
        PromiseResolver<Result2<JsonModel>>(promise).resolve(Result2.failWithMessage("No implement"))
    }

    companion object {
        const val MODULE_NAME = "GAFirebasePerf"
    }
}
