/*
 * Supplies, through the function-type invoke operator, a fresh scheduled executor backed by one
 * thread, created anew on each call.
 */
package com.ixbevo.network.gateway.util

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

internal object CacheExecutorsInitializer : () -> ScheduledExecutorService {
    override fun invoke(): ScheduledExecutorService{
        return Executors.newScheduledThreadPool(1)
    }
}
