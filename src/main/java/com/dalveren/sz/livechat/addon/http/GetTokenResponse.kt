/*
 * Holds a Gson-mapped token reply: code and msg give the status, and data holds a nullable
 * TokenResponse.
 */
package com.dalveren.sz.livechat.addon.http

import androidx.annotation.Keep
import com.dalveren.sz.livechat.addon.livechatgettoken.proto.TokenResponse
import com.google.gson.annotations.SerializedName

@Keep
data class GetTokenResponse(
    /**
     * 错误码
     */
    @SerializedName("code")
    var mCode: Int,
    /**
     * 错误信息
     */
    @SerializedName("msg")
    var mMsg: String,
    /**
     * token数据
     */
    @SerializedName("data")
    var mData: TokenResponse?,
) {
    /**
     * Lists all three fields, so a null mData prints as null.
     */
    override fun toString(): String {
        return "GetTokenResponse(mCode=$mCode, mMsg=$mMsg, mData=$mData)"
    }
}
