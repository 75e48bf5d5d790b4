/*
 * Adds a group_info object, defaulting to an empty GroupInfo, to an order action.
 */
package order2

import com.google.gson.annotations.SerializedName

class OrderWithGroup(
    @SerializedName("group_info")
    val groupInfo: GroupInfo = GroupInfo()
) : OrderAction() {
    override fun toString(): String {
        return super.toString()
    }

    /**
     * Equality and hashCode look only at groupInfo, so orders with different orderCode, orderType
     * or actionType but the same group compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderWithGroup) return false

        if (groupInfo != other.groupInfo) return false

        return true
    }

    override fun hashCode(): Int {
        return groupInfo.hashCode()
    }
}
