package chat2

import com.google.gson.annotations.SerializedName as c

open class DeliveryOrderInfo constructor(
    @c("bizId")
    var bizId: Int = 0,
    @c("orderId")
    var orderId: String = "",
    @c("deliveryOrderId")
    var deliveryOrderId: String = "",
    @c("storeId")
    var storeId: String = "",
    @c("merchantName")
    var merchantName: String = "",
    @c("deliveryOrderPickUpSeq")
    var deliveryOrderPickUpSeq: String = "",
    @c("deliveryStatus")
    var deliveryStatus: Int = 0,
    @c("productInfo")
    var productInfo: List<String>? = null,
    @c("totalCount")
    var totalCount: Int = 0,
    var remark: String? = null,
)
