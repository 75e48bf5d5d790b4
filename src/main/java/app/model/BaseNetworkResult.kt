/*
 * Gson-mapped response status; msg is read from JSON "msg" or "message", code from "code", and
 * both stay null when absent.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class BaseNetworkResult(@SerializedName("msg", alternate = ["message"])
                             val msg: String? = null,
                             @SerializedName("code") val code: Int? = null) {
}
