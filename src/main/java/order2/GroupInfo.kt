/*
 * Describes an order group read by Gson: a group code, a step count defaulting to -1, and pickup
 * and drop-off indexes and addresses as strings. Hand-written equals, hashCode and toString give
 * it value semantics over all six fields, much like a data class.
 */
package order2

import com.google.gson.annotations.SerializedName

class GroupInfo(
    @SerializedName("group_code")
    val groupCode: String = "",
    @SerializedName("step_count")
    val stepCount: Int = -1,
    @SerializedName("pick_index")
    val pickIndex: String = "",
    @SerializedName("pick_address")
    val pickAddress: String = "",
    @SerializedName("drop_index")
    val dropIndex: String = "",
    @SerializedName("drop_address")
    val dropAddress: String = "",
) {
    /**
     * Two groups match only when all six fields match; OrderWithGroup's equality depends entirely
     * on this check.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupInfo) return false

        if (groupCode != other.groupCode) return false
        if (stepCount != other.stepCount) return false
        if (pickIndex != other.pickIndex) return false
        if (pickAddress != other.pickAddress) return false
        if (dropIndex != other.dropIndex) return false
        if (dropAddress != other.dropAddress) return false

        return true
    }

    /**
     * Follows the 31-multiplier pattern over the same six fields. stepCount is added as its raw
     * Int, so the -1 default adds -1 directly.
     */
    override fun hashCode(): Int {
        var result = groupCode.hashCode()
        result = 31 * result + stepCount
        result = 31 * result + pickIndex.hashCode()
        result = 31 * result + pickAddress.hashCode()
        result = 31 * result + dropIndex.hashCode()
        result = 31 * result + dropAddress.hashCode()
        return result
    }

    override fun toString(): String {
        return "GroupInfo(groupCode=$groupCode, stepCount=$stepCount, pickIndex=$pickIndex, pickAddress=$pickAddress, dropIndex=$dropIndex, dropAddress=$dropAddress)"
    }
}
