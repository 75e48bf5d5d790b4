/*
 * Holds an optional store id, read and written by Gson under the key id.
 */
package delivery

import com.google.gson.annotations.SerializedName

data class StoreInfo(
        @SerializedName("id")
        val id: String? = null
)
