/*
 * Supplies a fixed log line for a cache that lacks the token's update timestamp.
 */
package com.dalveren.foody.driver.login.business

internal object IsCacheToBTokenValidLog2 : () -> String {
    override fun invoke(): String {
        return "isCacheToBTokenValid() >>> didn't have tobTokenUpdateTsMs in cache"
    }
}
