/*
 * ActionMessage body adding order_code and merchant_name, each an empty string when absent from
 * the JSON.
 */
package order.merchant

import model.ActionMessage
import com.google.gson.annotations.SerializedName

data class MerchantOrder(
    @SerializedName("order_code")
    val orderCode: String = "",
    @SerializedName("merchant_name")
    val merchantName: String = ""
) : ActionMessage() {

    // keep the base message representation
    override fun toString(): String {
        return super.toString()
    }
}
