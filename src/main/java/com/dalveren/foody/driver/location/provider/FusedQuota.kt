/*
 * Counts each fused-provider use through LimitProvider and calls ProviderObserver.disableFused
 * once the day's count reaches the current limit.
 */
package com.dalveren.foody.driver.location.provider

import app.log3.LogManager

object FusedQuota {
    private val provider = LimitProvider()
    val isLimitReached: Boolean
        get() {
            if (provider.refreshUsageCount() >= provider.getLimit()) {
                LogManager.logWarning("FusedQuota") { "Fused usage reached limited" }
                return true
            }
            return false
        }

    fun increase() {
        // The usage count is incremented while building the log message
        LogManager.logDebug("FusedQuota") { "Fused usage: ${provider.incrementUsageCount()}" }
        // The check runs after the increment, so the use that reaches the limit is the one that
        // disables fused.
        if (isLimitReached) {
            ProviderObserver.disableFused()
        }
    }
}
