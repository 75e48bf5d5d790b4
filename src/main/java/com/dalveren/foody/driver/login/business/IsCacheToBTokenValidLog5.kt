/*
 * Supplies a log line reporting an expired tob token, with both timestamps, its fractional days
 * used and the configured expiry days.
 */
package com.dalveren.foody.driver.login.business

internal class IsCacheToBTokenValidLog5(
    val currentTs: Long,
    val tobTokenUpdateTs: Long,
    val usedDays: Float,
    val expireDays: Long,
) : () -> String {
    override fun invoke(): String {
        return "isCacheToBTokenValid() >>> tob expire. cur[$currentTs] token.ts[$tobTokenUpdateTs] usedDays[$usedDays] expireDays[$expireDays]"
    }
}
