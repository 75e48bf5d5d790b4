/*
 * React Native module that forwards tracking calls from JavaScript to a RequestGateway. Single and
 * batched actions reach setToken as JSON strings, and their errors are swallowed. A performance
 * event is parsed, rebuilt as an AudioPayload and passed to createRequest, and the Result2 that
 * comes back is mapped to a bridge response. Performance calls report failures by resolving the
 * promise with an error code, never by rejecting it.
 */
package com.dalveren.addon.bitracker.bridge.react

import upload.api.RequestGateway
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import model2.AudioPayload
import app.result.Result2 as BridgeResponse
import com.dalveren.react.sdk.util.GsonUtil
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import app.result.JsonModel

@ReactModule(name = RNBITrackerModuleV2.NAME)
class RNBITrackerModuleV2(
    reactContext: ReactApplicationContext,
    private val provider: RequestGateway
) : ReactContextBaseJavaModule(reactContext) {

    @ReactMethod
    fun trackAction(request: String?) {
        // A null request is dropped silently.
        request?.let { json -> provider.setToken(json) }
    }

    @ReactMethod
    fun trackActions(request: String?) {
        try {
            val parsed = GsonUtil.GSON.fromJson(request, JsonArray::class.java)
            // A null parse or an empty array does nothing. Each element is serialized again, so
            // the gateway gets one JSON string per action: [{"a":1},{"b":2}] gives two calls.
            parsed?.takeIf { it.size() != 0 }?.let {
                it.forEach { element ->
                    provider.setToken(GsonUtil.GSON.toJson(element))
                }
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    @ReactMethod
    fun trackPerformanceEvent(request: String?, promise: Promise) {
        val resolver = PromiseResolver<Any>(promise)
        try {
            val jsonObject = GsonUtil.GSON.fromJson(request, JsonObject::class.java)
            // subtype and payload are required: a missing key yields null, and reading it throws
            // into the catch below. sampleRate is optional and stays null when absent.
            val subtype = jsonObject["subtype"].asInt
            val payload = jsonObject["payload"].asJsonObject
            val sampleRate = jsonObject["sampleRate"]?.asInt

            val performanceData = GsonUtil.GSON.fromJson(request, AudioPayload::class.java)
            if (performanceData == null) {
                resolver.resolve(BridgeResponse.failWithCode<JsonModel>(1, "Request is null"))
                return
            }
            // Idle maps to success, and Failed passes its own code and message through to
            // JavaScript.
            when (val result = provider.createRequest(AudioPayload(subtype, payload, sampleRate))) {
                is model2.Result2.Idle -> {
                    resolver.resolve(BridgeResponse.ok<JsonModel>())
                }
                is model2.Result2.Failed -> {
                    resolver.resolve(BridgeResponse.failWithCode<JsonModel>(result.errorCode, result.errorMessage))
                }
                else -> {
                }
            }
        } catch (e: Exception) {
            // Parse errors are reported as code 1 with the exception text.
            resolver.resolve(
                BridgeResponse.failWithCode<JsonModel>(1, "Unable to parse request: $e")
            )
        }
    }

    override fun getName(): String {
        return NAME
    }

    companion object {
        const val NAME = "GAShopeeBITrackerV2"
    }
}
