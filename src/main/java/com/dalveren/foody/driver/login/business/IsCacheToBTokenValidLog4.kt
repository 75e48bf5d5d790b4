/*
 * Supplies a log line showing a current time earlier than the token's update time.
 */
package com.dalveren.foody.driver.login.business

internal class IsCacheToBTokenValidLog4(val currentTs: Long, val tobTokenUpdateTs: Long) : () -> String {
    override fun invoke(): String {
        return "isCacheToBTokenValid() >>> currentTs[$currentTs] less than tobTokenUpdateTs[$tobTokenUpdateTs]"
    }
}
