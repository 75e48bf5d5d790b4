package exceptionreport

import app.exceptionreport.ExceptionReporter
import com.dalveren.monitor.network.model.ExceptionSubtypeEnum
import com.dalveren.shopeetracker.utils.Logger

/**
 * Guards a tracker task: an exception it throws is logged and reported under the given subtype
 * instead of reaching the executor.
 */
object ExceptionCatcher {
    fun guard(runnable: Runnable, subtype: ExceptionSubtypeEnum): Runnable = Runnable {
        try {
            runnable.run()
        } catch (e: Exception) {
            Logger.error(e)
            ExceptionReporter.report(e, subtype)
        }
    }
}
