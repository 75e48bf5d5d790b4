package chatinfo

import app.ui3.ContactInfo
import com.google.gson.annotations.SerializedName as c

/**
 * The RN page's answer to requestChatOrderInfo: code 0 with data is a success.
 */
data class ChatToolbarInfoResp(
    @c("code") val code: Int? = null,
    @c("msg") val msg: String? = null,
    @c("data") val data: Data? = null,
) {
    /**
     * The chat's order: who the driver talks to (second contact) and on whose behalf (first
     * contact), the order id shown, the order page link, the chat type (1: the contact can be
     * called) and the description of the chat's order.
     */
    data class Data(
        @c("first_contact") val firstContact: ContactInfo? = null,
        @c("second_contact") val secondContact: ContactInfo? = null,
        @c("order_id") val orderId: String? = null,
        @c("status") val status: String? = null,
        @c("chat_type") val chatType: Int? = null,
        @c("description") val description: String? = null,
    )
}
