/*
 * Process-wide holder for one error callback. Reports are dropped until setReporter supplies a
 * callback, and passing null turns them off again.
 */
package app.network8

import com.dalveren.app.network.CoreServer

object ErrorReporter {
    private var errorReporter: CoreServer.ErrorCallback? = null

    fun reportMessage(message: String) {
        // Wraps the text in a new Exception, so the callback always receives a throwable.
        errorReporter?.onError(Exception(message), message)
    }

    fun reportThrowable(throwable: Throwable, msg: String? = null) {
        errorReporter?.onError(throwable, msg)
    }

    fun setReporter(reporter: CoreServer.ErrorCallback?) {
        errorReporter = reporter
    }
}
