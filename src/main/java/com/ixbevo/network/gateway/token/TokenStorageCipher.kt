package com.ixbevo.network.gateway.token

import app.pelnenix.PelneNix
import token.TokenStorage

internal class TokenStorageCipher(private val owner: TokenStorage) : () -> PelneNix {
    /**
     * Every invocation initializes PelneNix again with the owner's storage key before returning
     * it.
     */
    override fun invoke(): PelneNix {
        PelneNix.init(owner.storageKey)
        return PelneNix
    }
}
