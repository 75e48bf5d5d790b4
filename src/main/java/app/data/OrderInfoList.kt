/*
 * Wraps the orderInfos JSON array; the list must be assigned before it is read.
 */
package app.data

import com.google.gson.annotations.SerializedName

class OrderInfoList {
    @SerializedName(value = "orderInfos")
    lateinit var orderInfos: List<OrderInfo2>
}
