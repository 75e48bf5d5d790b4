package app.model

import com.google.gson.annotations.SerializedName as c

/**
 * Every parameter defaults to null, so a no-argument constructor also exists.
 */
data class BaseNetworkResult(@c("msg", alternate = ["message"])
                             val msg: String? = null,
                             @c("code") val code: Int? = null) {
}
