/*
 * Gson model of one page of tracking messages. It carries a total count, a has_more flag, an
 * optional next_id and the page's messages, which may be null rather than an empty list.
 */
package app.action2

import com.google.gson.annotations.SerializedName

class TrackingMessageResponse(
    @SerializedName("total_count")
    val total_count: Int = 0,
    @SerializedName("has_more")
    val has_more: Boolean = false,
    @SerializedName("next_id")
    val next_id: String? = null,
    @SerializedName("messages")
    val messages: List<TrackingMessage>? = null
) {
    /**
     * messages is compared with List.equals, which checks the elements in order through
     * TrackingMessage.equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrackingMessageResponse) return false

        if (total_count != other.total_count) return false
        if (has_more != other.has_more) return false
        if (next_id != other.next_id) return false
        if (messages != other.messages) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash starts from total_count itself. A null next_id or null messages adds 0, while
        // an empty list adds its List hash of 1.
        var result = total_count
        result = 31 * result + (if (has_more) 1 else 0)
        result = 31 * result + (next_id?.hashCode() ?: 0)
        result = 31 * result + (messages?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TrackingMessageResponse(totalCount=$total_count, hasMore=$has_more, nextId=$next_id, messages=$messages)"
    }
}
