/*
 * Gson model of a token response that maps access_token, token_type and expires_in onto camel-case
 * properties.
 */
package app.network.model

import com.google.gson.annotations.SerializedName

data class RefreshTokenResponse(
    @SerializedName("access_token")
    var accessToken: String,
    @SerializedName("token_type")
    var tokenType: String,
    @SerializedName("expires_in")
    var expiresIn: Long,
)
