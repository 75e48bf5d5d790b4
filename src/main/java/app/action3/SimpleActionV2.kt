/*
 * Maps one action record from JSON through Gson, and every field is 0 when its key is missing. It
 * supplies value-based equals, hashCode and toString over all six fields, so instances can be
 * compared or used as map keys.
 */
package app.action3

import com.google.gson.annotations.SerializedName

/**
 * Action v2
 */
class SimpleActionV2(
    /**
     * Action ID
     */
    @SerializedName("action_id")
    val actionId: Long = 0,

    /**
     * 创建时间
     */
    @SerializedName("createtime")
    val createTime: Int = 0,

    /**
     * 状态
     */
    @SerializedName("status")
    val status: Int = 0,

    /**
     * Action所属组 ID
     */
    @SerializedName("groupid")
    val groupId: Long = 0,

    /**
     * 组内 Action 数量
     */
    @SerializedName("grouped_count")
    val groupedCount: Int = 0,

    /**
     * 用户ID
     */
    @SerializedName("userid")
    val userId: Long = 0,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SimpleActionV2) return false

        if (actionId != other.actionId) return false
        if (createTime != other.createTime) return false
        if (status != other.status) return false
        if (groupId != other.groupId) return false
        if (groupedCount != other.groupedCount) return false
        if (userId != other.userId) return false

        return true
    }

    override fun hashCode(): Int {
        // Long.hashCode folds the high and low 32 bits together. Each later field is mixed in by
        // multiplying by 31, which wraps on Int overflow. Example: actionId 1 with every other
        // field 0 gives 31^5 = 28629151.
        var result = actionId.hashCode()
        result = 31 * result + createTime
        result = 31 * result + status
        result = 31 * result + groupId.hashCode()
        result = 31 * result + groupedCount
        result = 31 * result + userId.hashCode()
        return result
    }

    override fun toString(): String {
        // The labels use the JSON key names, not the Kotlin property names.
        return "SimpleActionV2(action_id=$actionId, createtime=$createTime, status=$status, groupid=$groupId, grouped_count=$groupedCount, userid=$userId)"
    }
}
