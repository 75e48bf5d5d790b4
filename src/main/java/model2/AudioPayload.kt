/*
 * Gson-mapped audio message with an integer subtype, a raw JSON payload and an optional sample
 * rate.
 */
package model2

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class AudioPayload(
        @SerializedName("subtype")
        val subtype: Int,
        @SerializedName("payload")
        val payload: JsonObject,
        @SerializedName("sampleRate")
        val sampleRate: Int?
)
