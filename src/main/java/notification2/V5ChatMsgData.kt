/*
 * Chat message fields, mapped to their JSON names by Gson.
 */
package notification2

import com.google.gson.annotations.SerializedName

/**
 * The constructor defaults apply when an instance is built without arguments.
 */
data class V5ChatMsgData(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("serviceType")
    val serviceType: Int = 0,
    @SerializedName("orderCode")
    val orderCode: String = "",
    @SerializedName("topicType")
    val topicType: Int = 4,
)
