/*
 * Describes a failed request by its business source, return code and error type.
 */
package zt

import com.google.gson.annotations.SerializedName

data class NonBizRequestResult(
    @SerializedName("source")
    val source: String = "",
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("type")
    val type: String? = null
)
