package model2

import n9.JsonObject
import o9.SerializedName

/**
 * Stays null unless a "payload" value is set on it.
 */
internal class PayloadWrapper {
    @SerializedName("payload")
    var payload: JsonObject? = null
}
