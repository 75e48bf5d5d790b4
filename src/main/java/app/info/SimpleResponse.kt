/*
 * Gson model for an integer status. Unlike the others, it does not extend JsonModel.
 */
package app.info

import com.google.gson.annotations.SerializedName

data class SimpleResponse(
    @SerializedName("status")
    val status: Int
)
