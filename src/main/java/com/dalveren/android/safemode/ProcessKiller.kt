/*
 * Ends the current process after best-effort cleanup. killProcess logs the process name, closes
 * all activities and runs the SafeModeService's processCleaner if that service is found, then
 * exits with status 0.
 */
package com.dalveren.android.safemode

import app.debug.AppContextHolder
import app.debug.ForegroundMonitor
import app.debug.ProcessUtil2
import app.log3.LogManager
import app.services.SpearServiceLoader
import kotlin.system.exitProcess

object ProcessKiller {

    fun killProcess() {
        LogManager.logDebug(TAG) {
            "[${ProcessUtil2.getShortProcessName(
                AppContextHolder.accessors.requireContext()
            )}] start to kill current process"
        }
        // Exceptions from cleanup are only logged, so exitProcess is still reached.
        safelyClean()
        exitProcess(0)
    }

    private const val TAG = "safemode.ProcessKiller"

    private fun safelyClean() {
        try {
            ForegroundMonitor.finishAllActivities()

            val safeModeService = SpearServiceLoader.getService(SafeModeService::class.java)
            val processCleaner = safeModeService?.processCleaner
            processCleaner?.clean()
        } catch (e: Exception) {
            LogManager.logInfo(TAG) { e.message.toString() }
        }
    }

}
