package app.chat.model

import com.google.gson.annotations.SerializedName as c

/**
 * serviceType defaults to -1, unlike topicType, which defaults to 0.
 */
data class MsgTemplateGroup(
    @c("service_type")
    val serviceType: Int = -1,
    @c("topic_type")
    val topicType: Int = 0,
    @c("messages")
    val messages: List<MsgTemplate>? = null,
)
