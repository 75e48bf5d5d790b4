package app.network.model

import com.google.gson.annotations.SerializedName as c

/**
 * expiresIn is kept as a raw Long, not converted to a time point.
 */
data class RefreshTokenResponse(
    @c("access_token")
    var accessToken: String,
    @c("token_type")
    var tokenType: String,
    @c("expires_in")
    var expiresIn: Long,
)
