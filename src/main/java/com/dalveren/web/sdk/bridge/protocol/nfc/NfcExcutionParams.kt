/*
 * Carries a single command string, which Gson maps to the JSON key command.
 */
package com.dalveren.web.sdk.bridge.protocol.nfc

import app.navigation2.JsonModel
import com.google.gson.annotations.SerializedName

data class NfcExcutionParams(
    @SerializedName("command")
    val command: String
) : JsonModel()
