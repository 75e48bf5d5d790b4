/*
 * Exposes device-info uploading to React Native JavaScript under the name GADeviceInfo. JavaScript
 * passes the request as a JSON string. The module parses it with the shared Gson instance into an
 * UploadDeviceInfoRequest. It then hands the request, together with the React promise wrapped in a
 * PromiseResolver, to the injected provider, which decides when and how the promise settles.
 */
package com.dalveren.react.sdk.bridge.modules.app.deviceinfo

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.web.sdk.bridge.protocol.deviceinfo.UploadDeviceInfoRequest
import com.dalveren.react.sdk.util.GsonUtil

/**
 * 上传设备信息
 */
@ReactModule(name = UploadDeviceInfoModule.NAME)
class UploadDeviceInfoModule(
    reactContext: ReactApplicationContext,
    val implementation: IUploadDeviceInfoProvider
) : ReactContextBaseJavaModule(reactContext) {

    companion object {
        const val NAME = "GADeviceInfo"
    }

    override fun getName(): String = NAME

    @ReactMethod
    fun uploadDeviceInfo(param: String, promise: Promise) {
        val request = GsonUtil.GSON.fromJson(param, UploadDeviceInfoRequest::class.java)
        implementation.uploadDeviceInfo(request, PromiseResolver(promise))
    }
}
