/*
 * Web request handler that reads "subtype", "payload" and an optional "sampleRate" from a JSON
 * request and builds an AudioPayload from them. It passes that payload to the gateway's
 * createRequest and turns the gateway's result into an app-level Result2. Each path ends in a
 * deliverResponse call, including null input and parse errors.
 */
package app.tracking

import android.content.Context
import app.result.JsonModel
import app.result.Result2
import bridge.typed.WebRequest
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import model2.AudioPayload
import upload.api.RequestGateway

class PerformanceEventTracker(
    context: Context,
    private val provider: RequestGateway
) : WebRequest<JsonObject, Result2<JsonModel>>(
    context,
    JsonObject::class.java,
    Result2::class.java as Class<Result2<JsonModel>>
) {
    override fun getTag(): String = "trackPerformanceEvent"

    /**
     * A missing key throws, and the catch below turns that into a failure message. A key present
     * with a JSON null value passes here but then fails on asInt or asJsonObject.
     */
    private fun requireField(json: JsonObject, key: String): JsonElement {
        return json[key]
            ?: throw IllegalArgumentException("Key $key not found.")
    }

    public override fun doRequest(request: JsonObject?) {
        if (request == null) {
            deliverResponse(Result2.failWithMessage("Request is null."))
            return
        }
        try {
            val subtype = requireField(request, "subtype").asInt
            val payload = requireField(request, "payload").asJsonObject
            // The sample rate falls back to 20 only when the key is absent.
            val sampleRate = request["sampleRate"]?.asInt ?: 20
            deliverResponse(
                when (val result = provider.createRequest(
                    AudioPayload(subtype, payload, sampleRate)
                )) {
                    is model2.Result2.Idle -> {
                        // The gateway's Idle result counts as success with no data.
                        Result2.ok()
                    }
                    is model2.Result2.Failed -> {
                        // The gateway's error code and message are passed through unchanged.
                        Result2.failWithCode(
                            result.errorCode,
                            result.errorMessage
                        )
                    }
                }
            )
        } catch (e: Exception) {
            // The message carries the exception class and text, for example
            // "java.lang.IllegalArgumentException: Key subtype not found."
            deliverResponse(Result2.failWithMessage(e.toString()))
        }
    }
}
