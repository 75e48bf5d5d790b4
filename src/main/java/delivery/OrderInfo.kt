package delivery

import com.google.gson.annotations.SerializedName as c

/**
 * An absent pickup sequence stays null rather than becoming 0.
 */
data class OrderInfo(
        @c("id")
        val id: String? = null,
        @c("pickup_seq")
        val pickUpSeq: Int? = null
)
