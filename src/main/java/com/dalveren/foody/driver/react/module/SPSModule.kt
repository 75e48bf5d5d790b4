/*
 * Reads the device fingerprint from the security SDK on the default dispatcher. It returns the
 * result to React Native as a JSON object holding an error flag and data.
 */
package com.dalveren.foody.driver.react.module

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.google.gson.JsonObject
import com.dalveren.android.base.common.gson.addNumber
import com.dalveren.android.base.common.gson.addString
import com.dalveren.foody.driver.security.SecuritySDK
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.module.BaseReactModule
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import app.concurrent.HandlerDispatchers
import app.config4.ConfigManagerHolder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@XReactModule("Sps")
class SPSModule(reactContext: ReactApplicationContext) : BaseReactModule(reactContext) {
    @ReactMethod
    fun getSpsFp(promise: Promise) = GlobalScope.launch(HandlerDispatchers.defaultDispatcher) {
        val spsFp = SecuritySDK.getDeviceFingerPrint()
        val isSwitchOn = ConfigManagerHolder.appConfigManager.getAppGlobalConfig().securityInitEnable
        PromiseResolver<Any>(promise).resolve(
            JsonObject().apply {
                // A null or blank fingerprint sets error to 1. A null one puts text in data saying
                // whether `securityInitEnable` is on, while a blank one is sent as data unchanged.
                addNumber("error", if (spsFp.isNullOrBlank()) 1 else 0)
                addString("data", spsFp
                    ?: if (isSwitchOn) "init switch is opened" else "init switch is closed")
            }
        )
    }
}
