/*
 * Holds a versioned public key and its seed salt; @Keep protects the class from code shrinking.
 */
package com.ixbevo.pelnenix.exchange

import androidx.annotation.Keep

@Keep
data class ExchangeKeyConfig(val version: Int, val publicKey: String, val seedSalt: String)
