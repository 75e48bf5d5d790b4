package chatinfo

import app.ui3.ContactInfo
import com.google.gson.annotations.SerializedName

/**
 * The RN page's answer to requestChatOrderInfo: code 0 with data is a success.
 */
data class ChatToolbarInfoResp(
    @SerializedName("code") val code: Int? = null,
    @SerializedName("msg") val msg: String? = null,
    @SerializedName("data") val data: Data? = null,
) {
    /**
     * The chat's order: who the driver talks to (second contact) and on whose behalf (first
     * contact), the order id shown, the order page link, the chat type (1: the contact can be
     * called) and the description of the chat's order.
     */
    data class Data(
        @SerializedName("first_contact") val firstContact: ContactInfo? = null,
        @SerializedName("second_contact") val secondContact: ContactInfo? = null,
        @SerializedName("order_id") val orderId: String? = null,
        @SerializedName("status") val status: String? = null,
        @SerializedName("chat_type") val chatType: Int? = null,
        @SerializedName("description") val description: String? = null,
    )
}
