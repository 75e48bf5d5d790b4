/*
 * Order identity fields, all nullable; when built in Kotlin, buyerId and bizId default to -1, and
 * orderVersion and serviceType default to 0.
 */
package app.data

import com.google.gson.annotations.SerializedName

data class OrderInfo2(
        @field:SerializedName("orderId") val orderId: String? = "",
        @field:SerializedName("buyerId") val buyerId: Long?= -1,
        @field:SerializedName("bizId") val bizId: Int?= -1,
        @field:SerializedName("orderVersion") val orderVersion: Int?= 0 ,
        @field:SerializedName("serviceType") val serviceType: Int?= 0
)
