package app.ui3

import com.google.gson.annotations.SerializedName as c

/**
 * bizId defaults to 1; every other field defaults to null.
 */
data class GetChatToolbarInfoReq(
    @c("order_id_mixed") val orderIdMixed: String? = null,
    @c("biz_id") val bizId: Int = 1,
    @c("order_code") val orderCode: String? = null,
    @c("service_type") val serviceType: Int? = null
)
