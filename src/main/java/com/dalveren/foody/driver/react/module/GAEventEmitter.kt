/*
 * Exposes a React method that lets the JS side answer an event by its ID. The ID and result string
 * go unchanged to ReactMethodInvoker.onResult.
 */
package com.dalveren.foody.driver.react.module

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.dalveren.foody.driver.grayscale.react.ReactMethodInvoker
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.module.BaseReactModule

@XReactModule("GAEventEmitter")
class GAEventEmitter(
    reactContext: ReactApplicationContext,
) : BaseReactModule(reactContext) {

    @ReactMethod
    fun eventResponse(eventID: String, result: String) {
        ReactMethodInvoker.onResult(eventID, result)
    }
}
