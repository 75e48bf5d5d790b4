/*
 * Gson model of an API error body; the annotations map JSON keys such as error_subcode and
 * fbtrace_id onto camel-case properties.
 */
package app.network.model

import com.google.gson.annotations.SerializedName

data class Error(
    var message: String,
    var type: String?,
    var code: Int,
    @SerializedName("error_subcode")
    var subCode: Int?,
    @SerializedName("error_user_title")
    var userTitle: String?,
    @SerializedName("error_user_msg")
    var userErrorMsg: String?,
    @SerializedName("fbtrace_id")
    var fbTraceId: String,
)
