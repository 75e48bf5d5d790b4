/*
 * Gson-mapped identifiers of one assignment inside a report's assignment list; any missing id
 * stays null.
 */
package app.report.model

import com.google.gson.annotations.SerializedName

data class PopupReportAssignment(
    @SerializedName("delivery_order_id")
    val deliveryOrderId: Long? = null,
    @SerializedName("order_id")
    val orderId: Long? = null,
    @SerializedName("store_id")
    val storeId: Long? = null
)
