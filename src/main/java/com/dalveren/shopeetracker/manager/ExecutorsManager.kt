/*
 * Holds three lazily created single-thread executors, so tasks submitted to any one of them run
 * one at a time in submission order.
 */
package com.dalveren.shopeetracker.manager

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

/**
 *
 * Here contains thread pools for:
 * network
 * storage
 * repository
 *
 * */
internal object ExecutorsManager {
    val dataService: ExecutorService by lazy { Executors.newSingleThreadExecutor() }
    val repositoryService: ExecutorService by lazy { Executors.newSingleThreadExecutor() }
    /**
     * The scheduled variant allows delayed or periodic network work.
     */
    val networkService: ScheduledExecutorService by lazy { Executors.newSingleThreadScheduledExecutor() }
}
