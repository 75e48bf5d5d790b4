/*
 * Gives location monitors a shared start and stop lifecycle and a single fetch step, leaving the
 * polling loop to subclasses. startMonitor asks the repository router about this monitor's name,
 * sets the monitoring flag and calls beginLoop. stopMonitor cancels the loop, clears the router's
 * location for that name and resets the flag. A subclass loop wraps each getLocationAndNotify call
 * between markLocateStart and markLocateFinish, which write timing lines to the dye log.
 */
package com.dalveren.foody.driver.location.monitor

import android.location.Location
import com.dalveren.android.base.common.locationToString
import app.log.dye.DyeLogger
import location2.LocationCallback2
import location2.LocationConfig2
import app.log3.LogManager
import location3.LocationMonitor
import app.ntp.NtpTimeProvider
import app.location3.LocationRepositoryRouter
import java.util.concurrent.TimeUnit

private const val TAG = "location.monitor"

abstract class BaseLocationMonitor : LocationMonitor {
    /**
     * Holds one listener only, so a second addListener call replaces the first.
     */
    private var listener: LocationCallback2? = null
    private var monitoring = false

    final override fun isMonitoring() = monitoring
    final override fun addListener(listener: LocationCallback2) {
        this.listener = listener
    }

    /**
     * Returns the best location no older than LocationConfig2.validDuration seconds, or null; the
     * listener is notified only when one is found.
     */
    fun getLocationAndNotify(): Location? {
        //fetch lbs
        val latestLocation = LocationRepositoryRouter.latestBestLocation(
            TimeUnit.SECONDS.toNanos(LocationConfig2.validDuration),
        )

        latestLocation?.let {
            LogManager.logDebug(TAG) { "fetch location success. location = ${it.locationToString()}" }
            listener?.onLocationChanged(it)
        } ?: run {
            LogManager.logInfo(TAG) { "fetch location failed." }
        }
        return latestLocation
    }

    fun markLocateFinish(interval: Long) {
        // The interval is logged as given; the caller decides its unit.
        DyeLogger.log(monitorName){ "[${hashCode()}]next time to fetch location is $interval seconds later. utcTime=${NtpTimeProvider.getNtpTime()}, systemTime=${System.currentTimeMillis()}." }
    }

    fun markLocateStart(){
        DyeLogger.log(monitorName){ "[${hashCode()}]fetch location again.  utcTime=${NtpTimeProvider.getNtpTime()}, systemTime=${System.currentTimeMillis()}." }
    }

    final override fun startMonitor(): Boolean {
        if (monitoring) {
            // A repeated start is logged but still reported as success, and no second loop is
            // begun.
            LogManager.logFatal(TAG) { "monitor has already been started. no need to start again." }
            return true
        }

        // Starting is refused, with monitoring left false, when the router has nothing for this
        // monitor's name.
        if (!LocationRepositoryRouter.hasLocation(monitorName)) {
            LogManager.logInfo(TAG) { "start location monitor failed!" }
            return false
        }

        LogManager.logWarning(TAG) { "start location monitor..." }

        // The flag is set before beginLoop, so isMonitoring is already true while the loop starts.
        monitoring = true
        beginLoop()

        return true
    }

    final override fun stopMonitor() {
        LogManager.logWarning(TAG) { "stop location monitor..." }
        // The loop is cancelled before the stored location is cleared, so the loop does not keep
        // reading while the location is removed.
        cancelLoop()
        LocationRepositoryRouter.clearLocation(monitorName)
        monitoring = false
    }

    abstract fun beginLoop()
    abstract fun cancelLoop()
    /**
     * This name keys the router calls and labels the dye log lines.
     */
    abstract val monitorName: String
}
