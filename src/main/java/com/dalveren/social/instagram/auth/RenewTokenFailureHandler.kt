/*
 * Reports a token renewal IOException to the callback as code -1, with its message or a fallback
 * text.
 */
package com.dalveren.social.instagram.auth

import java.io.IOException
import app.token.TokenContract

class RenewTokenFailureHandler(
    private val tokenListener: TokenContract.Callback2
) : Function1<IOException, Unit> {
    override fun invoke(e: IOException) {
        tokenListener.onError(-1, e.message ?: "Unknown Error")
    }
}
