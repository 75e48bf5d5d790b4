package app.message

import com.google.gson.annotations.SerializedName as c

/**
 * A missing title or content becomes an empty string, and a missing directUrl becomes null.
 */
class MessageContent constructor(
    @c("title") val title: String = "",
    @c("content") val content: String = "",
    @c("direct_url") val directUrl: String? = null
)
