package com.dalveren.web.sdk.bridge.protocol.nfc

import app.navigation2.JsonModel
import com.google.gson.annotations.SerializedName as c

/**
 * All three strings are required, so the command is kept next to its response.
 */
data class NfcExecutionResponse(
    @c("tagId")
    val tagId: String,
    @c("command")
    val command: String,
    @c("response")
    val response: String
) : JsonModel()
