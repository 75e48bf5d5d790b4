/*
 * Exposes status bar control to JavaScript as GAStatusBar and delegates the work to an
 * IStatusBarModuleProvider. The height is published once as a module constant. Style changes go
 * through configureStatusBarStyle, which applies only when the current activity is an IReactHost
 * whose reactTag equals the caller's.
 */
package com.dalveren.react.sdk.bridge.modules.app.statusbar

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import app.navigation2.JsonModel

@ReactModule(name = StatusBarModule.NAME)
class StatusBarModule(context: ReactApplicationContext, private val module: IStatusBarModuleProvider) : ReactContextBaseJavaModule(context) {

    companion object {
        const val NAME = "GAStatusBar"
    }

    override fun getName(): String {
        return StatusBarModule.NAME
    }

    override fun getConstants(): Map<String, Int> {
        // React Native reads module constants when the module is initialised, so JavaScript sees
        // this height as a fixed value that is not recomputed on later calls.
        return mutableMapOf("statusBarHeight" to module.getStatusBarHeight())
    }

    @ReactMethod
    fun configureStatusBarStyle(reactTag: Int, style: Int, promise: Promise) {
        val activity = currentActivity
        if (activity != null) {
            // Both checks keep a call from one React host from styling a different activity. Each
            // failure resolves an error response with code 1 and a message rather than rejecting
            // the promise.
            if (activity is IReactHost && activity.reactTag == reactTag) {
                val promise = PromiseResolver<DataResponse<JsonModel>?>(promise)
                try {
                    module.configureStatusBarStyle(activity, style)
                    promise.resolve(DataResponse.success())
                } catch (e: Exception) {
                    // Any exception thrown by the provider is turned into an error response that
                    // carries its localized message.
                    promise.resolve(DataResponse.error(1, e.localizedMessage))
                }
            } else {
                PromiseResolver<DataResponse<JsonModel>?>(promise).resolve(DataResponse.error(1, "No matching react host activity"))
            }
        } else {
            PromiseResolver<DataResponse<JsonModel>?>(promise).resolve(DataResponse.error(1, "No current activity"))
        }
    }
}
