/*
 * Keeps a process-wide list of registered page module names and checks requested names against it,
 * logging and reporting each miss. BundleInfoModule fills the list once JavaScript registers its
 * modules, so any check made before then lets the page open.
 */
package com.dalveren.android.react.impl.module

import app.errorreport.GlobalErrorReporter
import app.log3.LogManager as Logger

object BundleInfoManager {

    private const val TAG = "BundleInfoManager"

    /**
     * Null until set from outside; while null or empty, every check passes.
     */
    var moduleNames: List<String>? = null

    fun isModuleNameValid(name: String): Boolean {
        // Module names not registered yet: let the page open, but report it.
        if (moduleNames.isNullOrEmpty()) {
            Logger.logFatal(TAG) { "open a rn page before getting all module names. moduleName = $name." }
            GlobalErrorReporter.report(Exception("open a rn page before getting all module names. moduleName = $name."))
            // Returning true here keeps pages usable before registration, at the cost of one
            // report per call.
            return true
        }

        // The !! cannot fail because the null case returned above; an unlisted name yields false
        // after being logged and reported.
        return moduleNames!!.contains(name).also {
            if (!it) {
                Logger.logInfo(TAG) { "try to open an unregistered rn page. moduleName = $name." }
                GlobalErrorReporter.report(Exception("try to open an unregistered rn page. moduleName = $name."))
            }
        }
    }
}
