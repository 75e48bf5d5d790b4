/*
 * Base order message from Gson: order code, numeric order type (default -1), and the JSON "type"
 * field exposed as actionType.
 */
package order2

import com.google.gson.annotations.SerializedName
import model.ActionMessage

open class OrderAction(
    @SerializedName("order_code")
    val orderCode: String = "",
    @SerializedName("order_type")
    val orderType: Int = -1,
    @SerializedName("type")
    val actionType: String = ""
) : ActionMessage()
