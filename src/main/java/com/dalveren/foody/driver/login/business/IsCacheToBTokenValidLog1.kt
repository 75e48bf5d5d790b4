/*
 * Supplies a fixed log line for a cache that lacks the tob_token.
 */
package com.dalveren.foody.driver.login.business

internal object IsCacheToBTokenValidLog1 : () -> String {
    override fun invoke(): String {
        return "isCacheToBTokenValid() >>> didn't have tob_token in cache"
    }
}
