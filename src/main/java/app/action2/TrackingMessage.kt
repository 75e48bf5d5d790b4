/*
 * Gson model of one tracking message that maps snake_case JSON keys onto fields through
 * SerializedName. Every constructor parameter has a default, so Kotlin emits a no-argument
 * constructor, and keys absent from the JSON keep those defaults when Gson builds the object
 * through it.
 */
package app.action2

import com.google.gson.annotations.SerializedName

class TrackingMessage(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("message")
    val message: String = "",
    @SerializedName("is_read")
    val isRead: Boolean = false,
    @SerializedName("create_time")
    val create_time: Long? = null,
    @SerializedName("action_url")
    val action_url: String? = null
) {
    /**
     * Every field is compared, including isRead, so the same message id seen once read and once
     * unread gives two unequal objects.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrackingMessage) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (message != other.message) return false
        if (isRead != other.isRead) return false
        if (create_time != other.create_time) return false
        if (action_url != other.action_url) return false

        return true
    }

    /**
     * A null create_time or action_url adds 0, and isRead adds 1 or 0. These are the same six
     * fields that equals checks.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + (if (isRead) 1 else 0)
        result = 31 * result + (create_time?.hashCode() ?: 0)
        result = 31 * result + (action_url?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TrackingMsg(id=$id, title=$title, message=$message, isRead=$isRead, create_time=$create_time, action_url=$action_url)"
    }
}
