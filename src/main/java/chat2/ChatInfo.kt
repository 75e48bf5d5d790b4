/*
 * Holds the order, buyer and conversation identifiers of a chat, read from JSON by Gson under the
 * given keys. Missing numbers default to -1 for serviceType and conversationId and to 0 for bizId
 * and orderVersion. Equality and hashing use all six fields.
 */
package chat2

import com.google.gson.annotations.SerializedName

class ChatInfo(
    @SerializedName("orderId")
    val orderId: String = "",
    @SerializedName("buyerId")
    val buyerId: String = "",
    @SerializedName("serviceType")
    val serviceType: Int = -1,
    @SerializedName("conversationID")
    val conversationId: Long = -1L,
    @SerializedName("bizId")
    val bizId: Int = 0,
    @SerializedName("orderVersion")
    val orderVersion: Int = 0,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatInfo) return false
        if (orderId != other.orderId) return false
        if (buyerId != other.buyerId) return false
        if (serviceType != other.serviceType) return false
        if (conversationId != other.conversationId) return false
        if (bizId != other.bizId) return false
        if (orderVersion != other.orderVersion) return false
        return true
    }

    /**
     * Folds each field in with the multiplier 31; the Long conversationId goes through its
     * hashCode, which mixes its high and low 32 bits.
     */
    override fun hashCode(): Int {
        var result = orderId.hashCode()
        result = 31 * result + buyerId.hashCode()
        result = 31 * result + serviceType
        result = 31 * result + conversationId.hashCode()
        result = 31 * result + bizId
        result = 31 * result + orderVersion
        return result
    }

    override fun toString(): String {
        return "ChatInfo(orderId=$orderId, buyerId=$buyerId, serviceType=$serviceType, conversationId=$conversationId, bizId=$bizId, orderVersion=$orderVersion)"
    }
}
