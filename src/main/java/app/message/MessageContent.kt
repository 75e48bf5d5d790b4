/*
 * Message payload read by Gson; title and content default to empty strings and directUrl to null.
 */
package app.message

import com.google.gson.annotations.SerializedName

class MessageContent constructor(
    @SerializedName("title") val title: String = "",
    @SerializedName("content") val content: String = "",
    @SerializedName("direct_url") val directUrl: String? = null
)
