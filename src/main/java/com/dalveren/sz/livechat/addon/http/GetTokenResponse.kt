package com.dalveren.sz.livechat.addon.http

import androidx.annotation.Keep
import com.dalveren.sz.livechat.addon.livechatgettoken.proto.TokenResponse
import com.google.gson.annotations.SerializedName as c

/**
 * Kept through code shrinking; mData may be null, so check it before reading the token.
 */
@Keep
data class GetTokenResponse(
    /**
     * 错误码
     */
    @c("code")
    var mCode: Int,
    /**
     * 错误信息
     */
    @c("msg")
    var mMsg: String,
    /**
     * token数据
     */
    @c("data")
    var mData: TokenResponse?,
) {
    override fun toString(): String {
        return "GetTokenResponse(mCode=$mCode, mMsg=$mMsg, mData=$mData)"
    }
}
