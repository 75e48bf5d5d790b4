package app.errorreport

import android.util.Log

/**
 * The one place the app reports non-fatal errors through. Until a reporter is set, errors are
 * only logged.
 */
object GlobalErrorReporter {
    @Volatile
    private var reporter: ErrorReporter? = null

    @JvmStatic
    fun setReporter(reporter: ErrorReporter) {
        this.reporter = reporter
    }

    @JvmStatic
    @JvmOverloads
    fun report(throwable: Throwable, extraMsg: String? = null) {
        reporter?.reportNonFatal(throwable, extraMsg) ?: Log.w("GlobalErrorReporter", extraMsg, throwable)
    }
}
