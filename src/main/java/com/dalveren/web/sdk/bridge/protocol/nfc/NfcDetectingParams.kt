/*
 * Carries one Boolean, which Gson reads from the JSON key shouldTurnOnNfc.
 */
package com.dalveren.web.sdk.bridge.protocol.nfc

import app.navigation2.JsonModel
import com.google.gson.annotations.SerializedName

data class NfcDetectingParams(
    @SerializedName("shouldTurnOnNfc")
    val shouldTurnOnNfc: Boolean
) : JsonModel()
