/*
 * Holds an optional delivery order id, read and written by Gson under the key id.
 */
package delivery

import com.google.gson.annotations.SerializedName

data class DeliveryInfo(
        @SerializedName("id")
        val id: String? = null
)
