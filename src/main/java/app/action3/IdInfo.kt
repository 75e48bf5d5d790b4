package app.action3

import com.google.gson.annotations.SerializedName as c

/**
 * Every id defaults to 0, so an absent id reads as 0; taskId is an Int while the others are Long.
 */
data class IdInfo(
    @c("orderid")
    val orderId: Long = 0,
    @c("checkout_id")
    val checkoutId: Long = 0,
    @c("refund_id")
    val refundId: Long = 0,
    @c("return_id")
    val returnId: Long = 0,
    @c("shop_id")
    val shopId: Long = 0,
    @c("item_id")
    val itemId: Long = 0,
    @c("buyer_id")
    val buyerId: Long = 0,
    @c("task_id")
    val taskId: Int = 0,
    @c("withdrawal_id")
    val withdrawalId: Long = 0,
    @c("transaction_id")
    val transactionId: Long = 0,
)
