/*
 * Forwards each core server error, with its optional message, to both the global error reporter
 * and the error log reporter.
 */
package com.dalveren.foody.driver.global.init.tasks

import com.dalveren.app.network.CoreServer
import app.errorreport.GlobalErrorReporter
import report.ReporterImpl

class CoreServerErrorHandler : CoreServer.ErrorHandler {

    override fun onError(throwable: Throwable, msg: String?) {
        GlobalErrorReporter.report(throwable, msg)
        ReporterImpl.logError(throwable, msg)
    }
}
