package network3

import com.google.gson.JsonObject as k_2
import com.google.gson.annotations.SerializedName as c

internal class ApiResponse {
    @c("response")
    var response: k_2? = null

    /**
     * Starts at -1 until a value is assigned.
     */
    @c("code")
    var code = -1
}
