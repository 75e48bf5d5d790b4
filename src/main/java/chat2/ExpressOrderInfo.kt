/*
 * Identifies an express order by driver delivery id, bizId, orderId and serviceType, all mutable,
 * with equality and hashing over those four fields.
 */
package chat2

import com.google.gson.annotations.SerializedName

/**
 * driverDeliveryOrderId has no SerializedName, so Gson maps it under its own field name.
 */
class ExpressOrderInfo(
    var driverDeliveryOrderId: String? = null,
    @SerializedName("bizId")
    var bizId: Int = 0,
    @SerializedName("orderId")
    var orderId: String = "",
    @SerializedName("serviceType")
    var serviceType: Int =0
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExpressOrderInfo) return false

        if (driverDeliveryOrderId != other.driverDeliveryOrderId) return false
        if (bizId != other.bizId) return false
        if (orderId != other.orderId) return false
        if (serviceType != other.serviceType) return false

        return true
    }

    override fun hashCode(): Int {
        // A null driver id counts as 0 in the hash.
        var result = driverDeliveryOrderId?.hashCode() ?: 0
        result = 31 * result + bizId
        result = 31 * result + orderId.hashCode()
        result = 31 * result + serviceType
        return result
    }

    override fun toString(): String {
        return "ExpressOrderInfo(driverDeliveryOrderId=$driverDeliveryOrderId, bizId=$bizId, orderId=$orderId, serviceType=$serviceType)"
    }


}
