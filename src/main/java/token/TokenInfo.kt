/*
 * Token data whose JSON keys are mapped by SerializedName. TokenInterceptor reads accessToken from
 * it, and TokenStorage saves it as Gson JSON.
 */
package token

import com.google.gson.annotations.SerializedName

class TokenInfo {
    /**
     * access_token: 用于接口鉴权的访问令牌
     */
    @SerializedName("access_token")
    val accessToken: String? = null

    /**
     * access_token 过期时间
     */
    @SerializedName("access_token_expire_at")
    val accessTokenExpireAt: Long = 0L

    /**
     * 用于刷新 access_token 的刷新令牌
     */
    @SerializedName("refresh_token")
    val refreshToken: String? = null

    /**
     * 钱包 UID
     */
    @SerializedName("shopeepay_uid")
    private val shopeepayUid: String? = null

    /**
     * uid is the only mutable property. The others are read-only and have no constructor
     * parameters, so they keep their defaults unless a reflective deserializer such as Gson fills
     * them.
     */
    @SerializedName("uid")
    var uid: String? = null

    override fun toString(): String {
        // Besides Gson, this is the only member that reads the private shopeepayUid.
        return "TokenInfo(accessToken=$accessToken, accessTokenExpireAt=$accessTokenExpireAt, refreshToken=$refreshToken, shopeepayUid=$shopeepayUid, uid=$uid)"
    }


}
