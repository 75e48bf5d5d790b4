/*
 * Gson model that wraps a nullable raw JSON payload and is visible only within its module.
 */
package model2

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

internal class PayloadWrapper {
    @SerializedName("payload")
    var payload: JsonObject? = null
}
