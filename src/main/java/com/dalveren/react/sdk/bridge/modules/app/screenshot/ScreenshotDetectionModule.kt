/*
 * Exposes screenshot detection to JavaScript as GAScreenshotDetector through a thin bridge that
 * wraps each Promise in a PromiseResolver. It forwards reactTag and param unchanged to the
 * injected IScreenshotDetectionProvider. This module does no validation or tag matching, so the
 * provider decides how to check the tag and when to resolve.
 */
package com.dalveren.react.sdk.bridge.modules.app.screenshot

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

@ReactModule(name = ScreenshotDetectionModule.NAME)
class ScreenshotDetectionModule(reactContext: ReactApplicationContext, val implementation: IScreenshotDetectionProvider) : ReactContextBaseJavaModule(reactContext) {

    companion object {
        const val NAME = "GAScreenshotDetector"
    }

    override fun getName(): String {
        return NAME
    }

    @ReactMethod
    fun registerDetection(reactTag: Int, param: String, promise: Promise) {
        implementation.registerDetection(reactTag, param, PromiseResolver(promise))
    }

    @ReactMethod
    fun unregisterDetection(reactTag: Int, param: String, promise: Promise) {
        implementation.unregisterDetection(reactTag, param, PromiseResolver(promise))
    }
}
