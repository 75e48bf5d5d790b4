/*
 * Gson-mapped order details for the chat toolbar: displayed order id, detail path, status, sender
 * and receiver contacts, and a contact URL.
 */
package app.ui3

import com.google.gson.annotations.SerializedName

data class ChatToolbarInfo(
    @SerializedName("order_id_displayed") val orderId: String? = null,
    @SerializedName("order_detail_path") val orderDetailPath: String? = null,
    @SerializedName("order_status") val orderStatus: Int? = null,
    @SerializedName("receiver_info") val receiverInfo: ContactInfo? = null,
    @SerializedName("sender_info") val senderInfo: ContactInfo? = null,
    @SerializedName("contact_url") val saleForceUrl: String? = null
)
