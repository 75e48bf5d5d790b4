/*
 * Adapts the APM SDK's ILogger interface onto the app.log3 LogManager functions. Format-style
 * calls are flattened by formatMessage into one bracketed string, while plain calls pass their
 * message through unchanged. In every override the text is produced inside the lambda handed to
 * the log function.
 */
package com.dalveren.foody.driver.apm

import app.log3.LogManager.logDebug
import app.log3.LogManager.logError
import app.log3.LogManager.logInfo
import app.log3.LogManager.logTrace
import app.log3.LogManager.logWarning
import com.dalveren.apm.base.api.log.ILogger
import com.dalveren.apm.base.utils.StringUtil

/**
 * Routes APM SDK logging into app.log3 at the same level: d to debug, e to error, i to info, v to
 * trace, w to warning.
 */
class ApmLogProxy : ILogger {

    /**
     * The tag parameter receives the caller's format string, not the log tag. For example, format
     * "net" with args ("a", 1) yields "[net]" followed by StringUtil.fastJoin's output, with no
     * placeholder substitution.
     */
    fun formatMessage(tag: String, args: Array<out Any?>): String {
        return StringBuilder()
            .append("[")
            .append(tag)
            .append("]")
            .append(with(StringUtil) { args.fastJoin() })
            .toString()
    }

    /**
     * The SDK's tag is passed on as the log tag, while the format string only appears bracketed
     * inside the message.
     */
    override fun d(tag: String, format: String, vararg formatMsg: Any?) {
        logDebug(tag) { formatMessage(format, formatMsg) }
    }

    override fun e(tag: String, format: String, vararg formatMsg: Any?) {
        logError(tag) { formatMessage(format, formatMsg) }
    }

    override fun i(tag: String, format: String, vararg formatMsg: Any?) {
        logInfo(tag) { formatMessage(format, formatMsg) }
    }

    override fun v(tag: String, format: String, vararg formatMsg: Any?) {
        logTrace(tag) { formatMessage(format, formatMsg) }
    }

    override fun w(tag: String, format: String, vararg formatMsg: Any?) {
        logWarning(tag) { formatMessage(format, formatMsg) }
    }

    override fun d(tag: String, msg: String) {
        logDebug(tag) { msg }
    }

    /**
     * The throwable is appended as its string form with no separator, so msg "x" with a null
     * throwable logs "xerror: null". The Throwable object itself is not passed to logError.
     */
    override fun e(tag: String, msg: String, throwable: Throwable?) {
        logError(tag) { msg + "error: $throwable" }
    }

    override fun e(tag: String, msg: String) {
        logError(tag) { msg }
    }

    override fun i(tag: String, msg: String) {
        logInfo(tag) { msg }
    }

    override fun v(tag: String, msg: String) {
        logTrace(tag) { msg }
    }

    override fun w(tag: String, msg: String) {
        logWarning(tag) { msg }
    }
}
