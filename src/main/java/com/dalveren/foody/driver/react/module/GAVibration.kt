/*
 * Exposes vibration start and stop to the React side. Each method launches a coroutine on the main
 * dispatcher, logs a warning, then hands off to VibrateUtils. The module keeps no state of its
 * own.
 */
package com.dalveren.foody.driver.react.module

import app.concurrent.HandlerDispatchers
import app.log3.LogManager
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.dalveren.foody.driver.notiservice.utils.VibrateUtils
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.module.BaseReactModule
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@XReactModule("GAVibration")
class GAVibration(reactContext: ReactApplicationContext) : BaseReactModule(reactContext) {


    @ReactMethod
    fun vibrate(duration: Int) {
        // The immediate variant runs the block at once when the caller is already on that
        // dispatcher.
        GlobalScope.launch(HandlerDispatchers.mainDispatcher.immediate) {
            LogManager.logWarning(TAG) {
                "react method vibrate() invoke: duration: $duration"
            }

            // Duration arrives in seconds and is converted to milliseconds, so 3 becomes 3000.
            // Widening to Long first keeps the product from overflowing Int.
            VibrateUtils.vibrate(duration.toLong() * 1000)
        }

    }

    @ReactMethod
    fun stopVibrate() {
        GlobalScope.launch(HandlerDispatchers.mainDispatcher.immediate) {
            LogManager.logWarning(TAG) {
                "react method stopVibrate() invoke"
            }

            VibrateUtils.cancelVibrateIfExist()
        }
    }

    companion object {
        const val TAG = "GAVibration"
    }
}
