/*
 * Estimates the current server time by adding the time passed on the boot clock since the last
 * accepted sync to the server timestamp recorded then. Until a sync has been recorded, it falls
 * back to the device wall clock. updateServerTime accepts only positive timestamps, and at most
 * one every 30 seconds. It records the pair and also writes it to preferences when they are set.
 */
package com.ixbevo.network.gateway.manager

import android.content.SharedPreferences
import android.os.SystemClock
import aldebex.util.GatewayLog

/**
 * 根据最近一次同步的服务器时间和开机时长推算当前服务器时间
 */
class ServerTimeManager private constructor() {

    private var serverTime: Long = -1
    private var syncElapsedTime: Long = -1
    private var lastSyncElapsed: Long = 0
    private var prefs: SharedPreferences? = null

    companion object {
        @JvmStatic
        val instance by lazy { ServerTimeManager() }
    }

    fun currentServerTime(): Long {
        if (syncElapsedTime < 0 || serverTime < 0) {
            /** 兜底策略 */
            return System.currentTimeMillis()
        }
        // Example: synced at elapsed 10,000 ms with server time 1,000,000 ms; at elapsed 15,000
        // this returns 1,005,000.
        return SystemClock.elapsedRealtime() - syncElapsedTime + serverTime
    }

    fun updateServerTime(serverTime: Long) {
        if (serverTime <= 0) {
            GatewayLog.warn(
                "ServerTimeManager",
                "[updateServerTime] 当前设置的服务器时间小于等于0，无效."
            )
            return
        }
        // lastSyncElapsed starts at 0, so within 30 seconds of boot even the first update is
        // skipped.
        if (SystemClock.elapsedRealtime() - lastSyncElapsed < 30 * 1000) {
            GatewayLog.debug(
                "ServerTimeManager",
                "[updateServerTime] no need to update server time"
            )
            return
        }
        GatewayLog.debug(
            "ServerTimeManager",
            "[updateServerTime] start update server time, servertime = $serverTime"
        )
        syncElapsedTime = SystemClock.elapsedRealtime()
        this.serverTime = serverTime
        prefs?.edit()
            ?.putLong("__bert", syncElapsedTime)
            ?.putLong("__bst", this.serverTime)
            ?.apply()
        lastSyncElapsed = SystemClock.elapsedRealtime()
    }
}
