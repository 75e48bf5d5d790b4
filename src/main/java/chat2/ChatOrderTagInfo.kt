/*
 * Gson-mapped tag of a chat order, compared and hashed on all three fields.
 */
package chat2

import com.google.gson.annotations.SerializedName

class ChatOrderTagInfo(
    @SerializedName("bizId")
    val bizId: Int = 0,
    @SerializedName("pickupSeq")
    val pickupSeq: Int = 0,
    @SerializedName("serviceType")
    val serviceType: Int =  -1
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatOrderTagInfo) return false
        if (bizId != other.bizId) return false
        if (pickupSeq != other.pickupSeq) return false
        if (serviceType != other.serviceType) return false
        return true
    }

    /**
     * Example: bizId 1, pickupSeq 2, serviceType -1 gives 1*31+2=33, then 33*31-1=1022.
     */
    override fun hashCode(): Int {
        var result = bizId
        result = 31 * result + pickupSeq
        result = 31 * result + serviceType
        return result
    }

    override fun toString(): String {
        return "ChatOrderTagInfo(bizId=$bizId, pickupSeq=$pickupSeq, serviceType=$serviceType)"
    }


}
