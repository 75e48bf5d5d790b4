/*
 * Sends audio payloads as requests, with the token and JSON config supplied through setters.
 */
package upload.api

import com.google.gson.JsonObject
import model2.AudioPayload
import model2.Result2

interface RequestGateway {
    fun createRequest(payload: AudioPayload): Result2
    fun setToken(token: String)
    fun setConfig(config: JsonObject)
}
