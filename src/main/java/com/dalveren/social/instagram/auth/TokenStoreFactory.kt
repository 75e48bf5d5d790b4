/*
 * Supplies a TokenStore built from the held Android Context, a new one on each call.
 */
package com.dalveren.social.instagram.auth

import android.content.Context
import app.token.TokenStore

/**
 * Token Store
 */
class TokenStoreFactory(private val context: Context) : () -> TokenStore {
    override fun invoke(): TokenStore = TokenStore(context)
}
