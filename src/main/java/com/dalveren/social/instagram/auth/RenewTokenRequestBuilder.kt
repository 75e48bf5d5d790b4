/*
 * Sets the query for a token refresh: the current token's value and the ig_refresh_token grant
 * type.
 */
package com.dalveren.social.instagram.auth

import app.token.Token
import okhttp3.HttpUrl

class RenewTokenRequestBuilder(private val currentAccessToken: Token) : Function1<HttpUrl.Builder, Unit> {
    override fun invoke(ub: HttpUrl.Builder) {
        ub.addQueryParameter("access_token", currentAccessToken.value)
        ub.addQueryParameter("grant_type", "ig_refresh_token")
    }
}
