/*
 * Changes the current activity's window for the device-screen bridge: it turns keep-screen-on on
 * or off, sets a fixed brightness, or clears that brightness override. Each method does its window
 * change inside a try block and resolves the PromiseResolver with DataResponse.success. On any
 * Exception it resolves with DataResponse.error carrying the message instead. That includes a null
 * activity or message hitting a !! operator, so bad input comes back to JS as an error, not a
 * crash.
 */
package com.dalveren.react.sdk.bridge.modules.ui.devicescreen

import android.app.Activity
import android.view.WindowManager
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.react.sdk.bridge.protocol.DeviceScreenAutoLockData
import com.dalveren.react.sdk.bridge.protocol.DeviceScreenBrightnessData
import app.navigation2.JsonModel

open class DeviceScreenHelper : ReactBaseModuleHelper() {

    fun enableAutoLock(
        activity: Activity?,
        message: DeviceScreenAutoLockData?,
        promiseResolver: PromiseResolver<DataResponse<JsonModel>>
    ) {
        try {
            activity!!.window.apply {
                // With auto lock enabled the screen may turn off, so keep-screen-on is cleared
                if (message!!.isEnabled) {
                    clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                } else {
                    addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            }
            promiseResolver.resolve(
                DataResponse.success()
            )
        } catch (t: Exception) {
            promiseResolver.resolve(
                DataResponse.error(t.message ?: "")
            )
        }
    }

    fun resetBrightness(activity: Activity?, promiseResolver: PromiseResolver<DataResponse<JsonModel>>) {
        try {
            activity!!.window.apply {
                // The LayoutParams are edited in place and then passed back through setAttributes,
                // so the window applies the new brightness.
                setAttributes(attributes.apply {
                    // BRIGHTNESS_OVERRIDE_NONE drops the per-window override, so the system
                    // brightness setting applies again.
                    screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                })
            }
            promiseResolver.resolve(
                DataResponse.success()
            )
        } catch (t: Exception) {
            promiseResolver.resolve(
                DataResponse.error(t.message ?: "")
            )
        }
    }

    fun setBrightness(activity: Activity?, message: DeviceScreenBrightnessData?, promiseResolver: PromiseResolver<DataResponse<JsonModel>>) {
        try {
            message!!.brightness.run {
                // Both ends are accepted, so 0.0 and 1.0 pass, while 1.5 throws
                // IllegalArgumentException and resolves as an error with this message.
                require(this in 0.0f..1.0f) { "brightness must be between 0.0 to 1.0 (inclusive)" }
                activity!!.window.apply {
                    // Inside apply, plain this is the LayoutParams, so this@run is needed to reach
                    // the brightness Float.
                    setAttributes(attributes.apply { screenBrightness = this@run })
                }
            }
            promiseResolver.resolve(
                DataResponse.success()
            )
        } catch (t: Exception) {
            promiseResolver.resolve(
                DataResponse.error(t.message ?: "")
            )
        }
    }
}
