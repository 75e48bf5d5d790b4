/*
 * Gson envelope holding a response code, a message and one page of order data.
 */
package app.benefit

import com.google.gson.annotations.SerializedName

data class BenefitOrdersResponse(
    @SerializedName("code") val code: Int? = null,
    @SerializedName("msg") val msg: String? = null,
    @SerializedName("data") val data: BenefitOrdersData? = null
)
