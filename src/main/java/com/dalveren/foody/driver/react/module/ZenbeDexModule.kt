/*
 * Answers a JavaScript request for a blackbox value with a fixed reply built in place.
 */
package com.dalveren.foody.driver.react.module

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.dalveren.android.base.common.gson.addNumber
import com.dalveren.android.base.common.gson.addString
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.module.BaseReactModule
import app.deeplink.elementToString
import com.google.gson.JsonObject

@XReactModule("Zenbedex")
class ZenbeDexModule(reactContext: ReactApplicationContext) : BaseReactModule(reactContext) {

    @ReactMethod
    fun getBlackbox(promise: Promise) {
        // Every call returns the same JSON text, error 0 with empty data and errorMessage,
        // serialized to a string before resolving.
        val res = JsonObject().apply {
            addNumber("error", 0)
            addString("data", "")
            addString("errorMessage", "")
        }
        promise.resolve(res.elementToString())
    }
}
