/*
 * Gson-mapped bundle of ten numeric ids attached to an action entry; each is 0 when its key is
 * absent.
 */
package app.action3

import com.google.gson.annotations.SerializedName

/**
 * As a data class, its equals and hashCode cover all ten fields, which ActionContentV2's equality
 * relies on.
 */
data class IdInfo(
    @SerializedName("orderid")
    val orderId: Long = 0,
    @SerializedName("checkout_id")
    val checkoutId: Long = 0,
    @SerializedName("refund_id")
    val refundId: Long = 0,
    @SerializedName("return_id")
    val returnId: Long = 0,
    @SerializedName("shop_id")
    val shopId: Long = 0,
    @SerializedName("item_id")
    val itemId: Long = 0,
    @SerializedName("buyer_id")
    val buyerId: Long = 0,
    @SerializedName("task_id")
    val taskId: Int = 0,
    @SerializedName("withdrawal_id")
    val withdrawalId: Long = 0,
    @SerializedName("transaction_id")
    val transactionId: Long = 0,
)
