/*
 * Gson model of one benefit order whose raw category id and status code are turned into enum
 * values on every read. Both derived properties return null when the input has no match.
 */
package app.benefit

import app.topup.TopupUrls as OrderCategoryMapper
import com.dalveren.foody.driver.benefit.enumtype.EnumOrderCategory
import com.dalveren.foody.driver.benefit.enumtype.EnumOrderStatus
import com.google.gson.annotations.SerializedName

data class EntityBenefitOrder(
    @SerializedName("order_id") val orderId: String? = null,
    @SerializedName("item_id") val itemId: Int? = null,
    @SerializedName("item_name") val itemName: String? = null,
    @SerializedName("category_id") val categoryId: Int? = null,
    @SerializedName("carrier_icon") val carrierIcon: String? = null,
    @SerializedName("order_status") val orderStatus: String? = null,
    @SerializedName("order_show_status") val orderShowStatus: String? = null,
    @SerializedName("phone_number") val phoneNumber: String? = null,
    @SerializedName("create_time") val createTime: Int? = null,
    @SerializedName("total_amount") val totalAmount: Long? = null
) {
    /**
     * Passes categoryId, which may be null, to OrderCategoryMapper.toOrderCategory and returns its
     * result unchanged.
     */
    val category: EnumOrderCategory?
        get() = OrderCategoryMapper.toOrderCategory(categoryId)

    /**
     * Maps the codes "OR1" through "OR7" in order to the seven statuses, so "OR3" gives PAID. A
     * null or any other string gives null.
     */
    val status: EnumOrderStatus?
        get() = when (orderStatus) {
            "OR1" -> EnumOrderStatus.CREATED
            "OR2" -> EnumOrderStatus.EXPIRED
            "OR3" -> EnumOrderStatus.PAID
            "OR4" -> EnumOrderStatus.CANCELLED
            "OR5" -> EnumOrderStatus.FULFILLED
            "OR6" -> EnumOrderStatus.COMPLETED
            "OR7" -> EnumOrderStatus.REFUNDED
            else -> null
        }
}
