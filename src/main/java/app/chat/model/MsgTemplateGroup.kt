/*
 * Groups message templates by service and topic type; service_type defaults to -1 and topic_type
 * to 0.
 */
package app.chat.model

import com.google.gson.annotations.SerializedName

data class MsgTemplateGroup(
    @SerializedName("service_type")
    val serviceType: Int = -1,
    @SerializedName("topic_type")
    val topicType: Int = 0,
    @SerializedName("messages")
    val messages: List<MsgTemplate>? = null,
)
