/*
 * Holds the delivery-order fields read from JSON by Gson, all mutable and with empty or zero
 * defaults.
 */
package chat2

import com.google.gson.annotations.SerializedName

/**
 * Open so it can be subclassed; with no equals override, two instances match only when they are
 * the same object.
 */
open class DeliveryOrderInfo constructor(
    @SerializedName("bizId")
    var bizId: Int = 0,
    @SerializedName("orderId")
    var orderId: String = "",
    @SerializedName("deliveryOrderId")
    var deliveryOrderId: String = "",
    @SerializedName("storeId")
    var storeId: String = "",
    @SerializedName("merchantName")
    var merchantName: String = "",
    @SerializedName("deliveryOrderPickUpSeq")
    var deliveryOrderPickUpSeq: String = "",
    @SerializedName("deliveryStatus")
    var deliveryStatus: Int = 0,
    @SerializedName("productInfo")
    var productInfo: List<String>? = null,
    @SerializedName("totalCount")
    var totalCount: Int = 0,
    var remark: String? = null,
)
