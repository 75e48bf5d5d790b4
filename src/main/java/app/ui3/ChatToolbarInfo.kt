package app.ui3

import com.google.gson.annotations.SerializedName as c

/**
 * Every field defaults to null, so any of them may be absent.
 */
data class ChatToolbarInfo(
    @c("order_id_displayed") val orderId: String? = null,
    @c("order_detail_path") val orderDetailPath: String? = null,
    @c("order_status") val orderStatus: Int? = null,
    @c("receiver_info") val receiverInfo: ContactInfo? = null,
    @c("sender_info") val senderInfo: ContactInfo? = null,
    @c("contact_url") val saleForceUrl: String? = null
)
