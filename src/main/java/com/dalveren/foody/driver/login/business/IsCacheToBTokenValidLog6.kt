/*
 * Supplies the matching log line for a tob token still within its expiry, showing the same four
 * values.
 */
package com.dalveren.foody.driver.login.business

internal class IsCacheToBTokenValidLog6(
    val currentTs: Long,
    val tobTokenUpdateTs: Long,
    val usedDays: Float,
    val expireDays: Long
) : () -> String {
    override fun invoke(): String {
        return "isCacheToBTokenValid() >>> tob not expire. cur[$currentTs] token.ts[$tobTokenUpdateTs] usedDays[$usedDays] expireDays[$expireDays]"
    }
}
