/*
 * Bundles three strings, tagId, command and response, each bound by Gson to a JSON key of the same
 * name.
 */
package com.dalveren.web.sdk.bridge.protocol.nfc

import app.navigation2.JsonModel
import com.google.gson.annotations.SerializedName

data class NfcExecutionResponse(
    @SerializedName("tagId")
    val tagId: String,
    @SerializedName("command")
    val command: String,
    @SerializedName("response")
    val response: String
) : JsonModel()
