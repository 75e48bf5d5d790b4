/*
 * Gson-mapped response pairing a request id with an optional list of ActionContentV2 entries, with
 * hand-written equality, hashing and a debug string over both fields.
 */
package app.action3

import com.google.gson.annotations.SerializedName

class ActionContentData(
    @SerializedName("requestid")
    val requestId: String = "",
    @SerializedName("action_content_list")
    val actionContentList: List<ActionContentV2>? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionContentData) return false

        if (requestId != other.requestId) return false
        if (actionContentList != other.actionContentList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = requestId.hashCode()
        // A null list hashes as 0 while an empty list hashes as 1, and equals also treats null and
        // empty as different.
        result = 31 * result + (actionContentList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ActionContentData(request_id=$requestId, action_content_list=$actionContentList)"
    }


}
