/*
 * Holds an optional order id and pickup sequence, serialized under id and pickup_seq.
 */
package delivery

import com.google.gson.annotations.SerializedName

data class OrderInfo(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("pickup_seq")
        val pickUpSeq: Int? = null
)
