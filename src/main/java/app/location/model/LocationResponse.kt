/*
 * Gson response model whose msg and code stay null when the JSON omits them.
 */
package app.location.model

import com.google.gson.annotations.SerializedName

data class LocationResponse(
    @SerializedName("msg")
    val message: String? = null,
    @SerializedName("code")
    val code: Int? = null
) {
    /**
     * Labels the message with its JSON name, msg.
     */
    override fun toString(): String {
        return "LocationResponse(msg=$message, code=$code)"
    }
}
