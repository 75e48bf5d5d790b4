/*
 * Holds the token payload read from JSON: the access token string, two Int TTL values from max_ttl
 * and no_visit_ttl, and the chatbot user id, each declared non-null.
 */
package com.dalveren.sz.livechat.addon.livechatgettoken.proto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TokenResponse(
    /**
     * 访问chatbot服务的token
     */
    @SerializedName("access_token")
    val mAccessToken: String,
    @SerializedName("max_ttl")
    val mMaxTtl: Int,
    @SerializedName("no_visit_ttl")
    val mNoVisitTtl: Int,
    @SerializedName("chatbot_user_id")
    val mChatBotUserId: String,

) {
    override fun toString(): String {
        return "TokenResponse(mAccessToken=$mAccessToken, mMaxTtl=$mMaxTtl, mNoVisitTtl=$mNoVisitTtl, mChatBotUserId=$mChatBotUserId)"
    }
}
