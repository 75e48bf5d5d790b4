/*
 * Wraps a GetTokenResponse in an outer envelope with its own error and errorMessage, so a reply
 * carries status at two levels: the envelope's mError and the inner mCode, with mResponse
 * nullable.
 */
package com.dalveren.sz.livechat.addon.livechatgettoken.proto

import androidx.annotation.Keep
import com.dalveren.sz.livechat.addon.http.GetTokenResponse
import com.google.gson.annotations.SerializedName

@Keep
data class LiveChatGetTokenResponse(
    /**
     * 错误码
     */
    @SerializedName("error")
    var mError: Int,
    /**
     * 错误信息
     */
    @SerializedName("errorMessage")
    var mErrorMessage: String,
    /**
     * 响应body
     */
    @SerializedName("response")
    var mResponse: GetTokenResponse?,
) {
    override fun toString(): String {
        return "LiveChatGetTokenResponse(mError=$mError, mErrorMessage=$mErrorMessage, mResponse=$mResponse)"
    }
}
