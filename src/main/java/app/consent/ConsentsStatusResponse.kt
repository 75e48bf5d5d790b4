/*
 * Adds a nullable data payload, holding the reply list, to the base code and msg.
 */
package app.consent

import com.google.gson.annotations.SerializedName

data class ConsentsStatusResponse(
    @SerializedName("data") val data: ConsentReplyList? = null
) : BaseResponse2()
