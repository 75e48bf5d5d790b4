/*
 * Gson envelope pairing a response code and message with the account data payload.
 */
package app.benefit

import com.google.gson.annotations.SerializedName

data class SppAccountResponse(
    @SerializedName("code") val code: Int? = null,
    @SerializedName("msg") val msg: String? = null,
    @SerializedName("data") val data: SppAccountData? = null
)
