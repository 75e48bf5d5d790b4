package delivery

import com.google.gson.annotations.SerializedName as c

/**
 * The default makes a no-argument constructor available; an absent id stays null.
 */
data class DeliveryInfo(
        @c("id")
        val id: String? = null
)
