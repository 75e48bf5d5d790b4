package app.errorreport

/** Sends a non-fatal error to the crash backend; the app sets its own at start. */
interface ErrorReporter {
    fun reportNonFatal(throwable: Throwable, extraMsg: String?)
}
