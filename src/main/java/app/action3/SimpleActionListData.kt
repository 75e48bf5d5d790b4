/*
 * Holds a Gson-mapped response that pairs a request ID with a nullable list of SimpleActionV2
 * entries, and compares by value. Equality and hash code follow both fields, and list equality
 * falls through to each SimpleActionV2.equals.
 */
package app.action3

import com.google.gson.annotations.SerializedName

class SimpleActionListData(
    @SerializedName("requestid")
    val request_id: String = "",

    @SerializedName("simple_action_list")
    val simpleActionList: List<SimpleActionV2>? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SimpleActionListData) return false

        if (request_id != other.request_id) return false
        if (simpleActionList != other.simpleActionList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = request_id.hashCode()
        // A null list hashes as 0, so an empty request ID with no list hashes to 0.
        result = 31 * result + (simpleActionList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SimpleActionListData(request_id=$request_id, simple_action_list=$simpleActionList)"
    }
}
