/*
 * Gson-mapped response carrying a numeric result code and a message, both nullable.
 */
package app.entity

import com.google.gson.annotations.SerializedName

data class EntityUploadProfileResp(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("msg")
    val msg: String? = null
)
