package app.network.model

import com.google.gson.annotations.SerializedName as c

/**
 * Only message, code and fbTraceId are non-nullable; the rest may be absent.
 */
data class Error(
    var message: String,
    var type: String?,
    var code: Int,
    @c("error_subcode")
    var subCode: Int?,
    @c("error_user_title")
    var userTitle: String?,
    @c("error_user_msg")
    var userErrorMsg: String?,
    @c("fbtrace_id")
    var fbTraceId: String,
)
