/*
 * Exposes DeviceScreenHelper to React Native under the module name GADeviceScreen. Each bridge
 * method moves to the UI thread, since window flags and attributes are changed there, and wraps
 * the JS promise in a PromiseResolver. It acts only when isMatchingReactTag accepts the caller's
 * tag; otherwise the promise gets an error. JSON params are parsed with Gson into a protocol data
 * class, and then the helper from initHelper does the work against currentActivity.
 */
package com.dalveren.react.sdk.bridge.modules.ui.devicescreen

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.react.sdk.bridge.protocol.DeviceScreenAutoLockData
import com.dalveren.react.sdk.bridge.protocol.DeviceScreenBrightnessData
import com.dalveren.react.sdk.util.GsonUtil
import com.google.gson.JsonParseException
import app.navigation2.JsonModel

@ReactModule(name = DeviceScreenModule.NAME)
open class DeviceScreenModule(context: ReactApplicationContext) : ReactBaseModule<DeviceScreenHelper>(context) {

    companion object {
        const val NAME = "GADeviceScreen"
    }

    @ReactMethod
    open fun enabledAutoLock(reactTag: Int, params: String, promise: Promise) {
        UiThreadUtil.runOnUiThread {
            PromiseResolver<DataResponse<JsonModel>>(promise).run {
                if (isMatchingReactTag(reactTag)) {
                    try {
                        // Only JsonParseException is caught here, and Gson returns null for empty
                        // input. That null reaches the helper, where message!! throws and the
                        // helper resolves an error.
                        GsonUtil.GSON.fromJson(params, DeviceScreenAutoLockData::class.java)
                    } catch (e: JsonParseException) {
                        // This branch resolves the raw promise with an error serialised by toJson,
                        // and return@run leaves the run block so the helper is never called.
                        promise.resolve(DataResponse.error<JsonModel>().toJson())
                        return@run
                    }.let { data ->
                        helper?.let {
                            it.enableAutoLock(currentActivity, data, this)
                        }
                    }
                } else {
                    promise.resolve(DataResponse.error<JsonModel>().toJson())
                }
            }
        }
    }

    @ReactMethod
    open fun resetBrightness(reactTag: Int, params: String, promise: Promise) {
        UiThreadUtil.runOnUiThread {
            PromiseResolver<DataResponse<JsonModel>>(promise).run {
                if (isMatchingReactTag(reactTag)) {
                    // params is ignored, because resetting needs no data.
                    helper?.let { it.resetBrightness(currentActivity, this) }
                } else {
                    resolve(DataResponse.error())
                }
            }
        }
    }

    @ReactMethod
    open fun setBrightness(reactTag: Int, params: String, promise: Promise) {
        UiThreadUtil.runOnUiThread {
            PromiseResolver<DataResponse<JsonModel>>(promise).run {
                if (isMatchingReactTag(reactTag)) {
                    try {
                        // Same parse-then-delegate flow as enabledAutoLock, but errors are
                        // resolved through the PromiseResolver instead of the raw promise.
                        GsonUtil.GSON.fromJson(params, DeviceScreenBrightnessData::class.java)
                    } catch (e: JsonParseException) {
                        resolve(DataResponse.error())
                        return@run
                    }.let { data ->
                        helper?.let {
                            it.setBrightness(currentActivity, data, this)
                        }
                    }
                } else {
                    resolve(DataResponse.error())
                }
            }
        }
    }

    override fun getName(): String = NAME

    /**
     * The host argument is not used, because this helper needs no host state.
     */
    override fun initHelper(host: IReactHost?): DeviceScreenHelper = DeviceScreenHelper()
}
