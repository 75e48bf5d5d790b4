/*
 * Gson model for an API reply: a raw JSON response object and a code that holds -1 until set.
 */
package network3

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

internal class ApiResponse {
    @SerializedName("response")
    var response: JsonObject? = null

    @SerializedName("code")
    var code = -1
}
