package model2

import n9.JsonObject
import o9.SerializedName

/**
 * Only sampleRate is nullable; subtype and payload are non-null types here.
 */
internal class AudioPayload(
        @SerializedName("subtype")
        val subtype: Int,
        @SerializedName("payload")
        val payload: JsonObject,
        @SerializedName("sampleRate")
        val sampleRate: Int?
)
