/*
 * Gson-serialised request for chat toolbar info by order; bizId defaults to 1 and the other fields
 * to null.
 */
package app.ui3

import com.google.gson.annotations.SerializedName

data class GetChatToolbarInfoReq(
    @SerializedName("order_id_mixed") val orderIdMixed: String? = null,
    @SerializedName("biz_id") val bizId: Int = 1,
    @SerializedName("order_code") val orderCode: String? = null,
    @SerializedName("service_type") val serviceType: Int? = null
)
