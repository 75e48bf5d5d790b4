/*
 * Estimates true UTC time from one server time sample and the device's monotonic uptime clock,
 * persisting the result in shared preferences so it survives app restarts. A caller first calls
 * tryStartSync, which records the uptime at request start. It then fetches a UTC time and passes
 * it to onUtcSyncResult, which stores the offset (theta) and round trip (sigma). realTimeStamp
 * adds theta to the current uptime while the sync is valid and otherwise falls back to the wall
 * clock. A reboot seen by tryStartSync, or resetLocalRecord, clears the valid flag.
 */
package com.dalveren.foody.driver.global.ntp

import android.os.SystemClock
import app.log3.LogManager
import storage.pref.BooleanPrefDelegate
import storage.pref.LongPrefDelegate
import kotlin.math.abs

object NtpHelper {

    private const val TAG = "NtpUtil"

    // shared pref for NTP states
    private const val NTP_STATE_SP = "NTP_SP"

    // ntp states in SP
    private const val HAS_NTP_SYNC = "HAS_NTP_SYNC"
    private const val NTP_THETA = "NTP_THETA"
    private const val NTP_SIGMA = "NTP_SIGMA"
    private const val LAST_BOOT_TIME = "LAST_BOOT_TIME"

    // ntp sync max sigma acceptable
    private const val MAX_ACCEPTABLE_SIGMA = 1000

    // ntp sync status
    private var hasNtpSynced by BooleanPrefDelegate(
        spName = NTP_STATE_SP,
        key = HAS_NTP_SYNC,
        defaultValue = false
    )

    // the given time - the device uptime
    private var ntpTheta by LongPrefDelegate(
        spName = NTP_STATE_SP,
        key = NTP_THETA,
        defaultValue = -1
    )

    // device uptime elapsed between sync start and sync result
    private var ntpSigma by LongPrefDelegate(
        spName = NTP_STATE_SP,
        key = NTP_SIGMA,
        defaultValue = -1
    )

    // phone boot time (UTC)
    private var lastBootTime by LongPrefDelegate(
        spName = NTP_STATE_SP,
        key = LAST_BOOT_TIME,
        defaultValue = -1
    )

    val realTimeStamp: Long
        get() {

            // Only a round trip of 1 to 999 ms counts; a stored sigma of 0 or the -1 default falls
            // back even if hasNtpSynced is true.
            if (hasNtpSynced && ntpSigma in 1..(MAX_ACCEPTABLE_SIGMA - 1)) {
                return SystemClock.elapsedRealtime() + ntpTheta
            } else {
                // sync result not available, fallback to System
                LogManager.logFatal(TAG) {
                    "getRealTimeStamp() >>> sync result not available, fallback to System. " +
                            "$hasNtpSynced, $ntpSigma, $MAX_ACCEPTABLE_SIGMA"
                }
                return System.currentTimeMillis()
            }
        }

    private var syncedUtcTime = 0L
    /**
     * Kept in memory only, so tryStartSync must run in the same process before onUtcSyncResult for
     * sigma and theta to be meaningful.
     */
    private var baseElapsedTime = 0L
    private var syncElapsedTime = 0L

    val hasBeenSynced: Boolean
        get() {
            printLog("hasBeenSynced=$hasNtpSynced.")
            return hasNtpSynced
        }

    private fun printLog(content: String) {
        LogManager.logWarning(TAG) { content }
    }

    private fun checkFirstRunAfterBoot(saveBootTime: Boolean): Boolean {
        // Wall-clock boot time is now minus uptime and stays fixed within one boot, so a gap above
        // 30 ms from the saved value counts as a new boot. For example, a saved value of
        // 1,700,000,000,000 and a computed value of 1,700,000,000,020 give a margin of 20, which
        // is not a new boot. A manual clock change also trips this, and the -1 default makes the
        // first call return true.
        val utcBootTime = System.currentTimeMillis() - SystemClock.elapsedRealtime()
        val errorMargin = abs(lastBootTime - utcBootTime)
        val firstRunAfterBoot: Boolean = if (errorMargin > 30) {
            true
        } else {
            false
        }
        if (firstRunAfterBoot && saveBootTime) {
            lastBootTime = utcBootTime
        }
        if (firstRunAfterBoot) {
            printLog("firstRunAfterBoot, ERROR_MARGIN: $errorMargin")
        }
        return firstRunAfterBoot
    }

    fun tryStartSync(): Boolean {
        val firstRunAfterBoot = checkFirstRunAfterBoot(true)
        // Returns true when the caller should fetch UTC time: either no valid sync exists, or a
        // reboot restarted elapsedRealtime from zero, so the saved theta no longer fits it.
        if (!hasNtpSynced || firstRunAfterBoot) { // restart ntp sync
            hasNtpSynced = false
            baseElapsedTime = SystemClock.elapsedRealtime()
            return true
        }
        return false
    }

    fun onUtcSyncResult(utcTime: Long) {
        syncedUtcTime = utcTime
        syncElapsedTime = SystemClock.elapsedRealtime()
        // Theta is the UTC time minus the midpoint of the request's uptime window. For example,
        // base 1,000, sync 1,400 and utc 5,000,000 give theta (10,000,000 − 2,400) / 2 = 4,998,800
        // and sigma 400.
        ntpTheta = (2 * syncedUtcTime - baseElapsedTime - syncElapsedTime) / 2
        ntpSigma = syncElapsedTime - baseElapsedTime

        // Theta and sigma are stored even on rejection; only the flag decides whether
        // realTimeStamp uses them.
        if (ntpSigma >= MAX_ACCEPTABLE_SIGMA) {
            hasNtpSynced = false
            printLog("Invalid sync result, sigma: $ntpSigma")
        } else {
            printLog("Finish utc sync, theta: $ntpTheta, sigma: $ntpSigma")
            hasNtpSynced = true
        }
    }

    fun resetLocalRecord() {
        printLog("Reset utc local record.")
        // Clears only the flag, leaving theta, sigma and boot time stored, so the next
        // tryStartSync returns true.
        hasNtpSynced = false
    }
}
