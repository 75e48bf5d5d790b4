package app.httpdns2

import app.dns3.MessageCallback
import app.log3.LogManager

/**
 * The HTTP DNS module's log. Lines go to the listener that the host sets through
 * HttpDNS.setLogListener, else to the app's log; debug lines only while debugEnabled is on.
 */
object HttpDnsLog {
    @JvmField
    var debugEnabled = false

    @Volatile
    private var logger: MessageCallback? = null

    @JvmStatic
    fun setLogger(listener: MessageCallback?) {
        logger = listener
    }

    @JvmStatic
    fun debug(tag: String, msg: String) {
        if (!debugEnabled) return
        logger?.d(tag, msg) ?: LogManager.logDebug(tag) { msg }
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
        logger?.i(tag, msg) ?: LogManager.logInfo(tag) { msg }
    }

    @JvmStatic
    fun error(tag: String, msg: String) {
        logger?.e(tag, msg) ?: LogManager.logError(tag) { msg }
    }
}
