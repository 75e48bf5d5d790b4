package zt

import com.google.gson.annotations.SerializedName as c

/**
 * source is the biz name, code the return code as text, and type comes from describeNetError.
 */
data class NonBizRequestResult(
    @c("source")
    val source: String = "",
    @c("code")
    val code: String? = null,
    @c("type")
    val type: String? = null
)
