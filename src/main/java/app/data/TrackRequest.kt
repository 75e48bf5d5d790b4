/*
 * Gson model of a tracking result: a code plus an optional error code and message, each null when
 * absent.
 */
package app.data

import com.google.gson.annotations.SerializedName

data class TrackRequest(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("errorCode")
    val errorCode: Int? = null,
    @SerializedName("errorMsg")
    val errorMsg: String? = null
) {
    override fun toString(): String {
        return "TrackRequest(code=$code, errorCode=$errorCode, errorMsg=$errorMsg)"
    }
}
