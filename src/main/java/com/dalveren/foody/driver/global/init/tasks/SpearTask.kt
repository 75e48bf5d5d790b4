/*
 * Sets the global SpearServiceLoader switches and installs an error listener. The listener logs
 * each failure's stack trace and reports the failure to Boussole.
 */
package com.dalveren.foody.driver.global.init.tasks

import android.util.Log
import com.dalveren.android.spear.exception.SpearException
import com.dalveren.android.spear.exception.SpearLoadException
import com.dalveren.android.spear.exception.SpearOfException
import com.dalveren.android.spear.exception.SpearRegisterException
import com.dalveren.foody.driver.tracker.boussole.Boussole
import app.log3.LogManager
import app.services.SpearServiceLoader
import app.init3.RunnableTaskBase

class SpearTask : RunnableTaskBase() {

    override fun run() {
        SpearServiceLoader.timingEnabled = false
        SpearServiceLoader.missingImplSilenced = false
        SpearServiceLoader.synchronizedLookup = false
        // Each Spear exception subtype maps to its own error code, and any other throwable maps to
        // the fallback code; the first matching branch wins. The service name is sent as the
        // message, or an empty string when the throwable is not a SpearException or has no name.
        SpearServiceLoader.errorListener = { exception: Throwable ->
            LogManager.logInfo("Spear") { Log.getStackTraceString(exception) }
            val errCode = when (exception) {
                is SpearRegisterException -> 80600002
                is SpearLoadException -> 80600003
                is SpearOfException -> 80600004
                else -> 80600001
            }
            val serviceName = (exception as? SpearException)?.serviceName
            Boussole.error(
                errCode,
                msg = serviceName.orEmpty(),
            )
        }
    }
}
