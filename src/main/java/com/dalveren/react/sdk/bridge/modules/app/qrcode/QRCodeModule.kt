/*
 * Exposes QR extraction to JavaScript under the name GAQRCodeExtractor. It parses the JSON string
 * argument with GsonUtil and hands the request, plus a wrapped promise, to the injected
 * IQRCodeModuleProvider. On the non-empty path, the provider is responsible for resolving the
 * promise.
 */
package com.dalveren.react.sdk.bridge.modules.app.qrcode

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.react.sdk.bridge.protocol.QRCodeExtractorRequest
import com.dalveren.react.sdk.util.GsonUtil
import app.navigation2.JsonModel

@ReactModule(name = QRCodeModule.NAME)
class QRCodeModule(val reactContext: ReactApplicationContext, val implementation: IQRCodeModuleProvider) : ReactContextBaseJavaModule(reactContext) {

    companion object {
        const val NAME = "GAQRCodeExtractor"
    }

    @ReactMethod
    fun extractQRCode(param: String, promise: Promise) {
        // An empty string resolves an error response immediately, and the provider is never
        // called.
        if (param.isNotEmpty()) {
            implementation.extractQRCode(GsonUtil.GSON.fromJson(param, QRCodeExtractorRequest::class.java), PromiseResolver(promise))
        } else {
            PromiseResolver<DataResponse<JsonModel>>(promise).resolve(DataResponse.error())
        }
    }

    override fun getName(): String {
        return NAME
    }
}
