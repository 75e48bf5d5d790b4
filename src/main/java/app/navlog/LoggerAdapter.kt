package app.navlog

import app.nav.Logger2
import com.alibaba.android.arouter.facade.template.ILogger

/**
 * Lets ARouter log through the router service's Logger2.
 */
class LoggerAdapter(private val logger: Logger2) : ILogger {
    override fun showLog(isShowLog: Boolean) {}

    override fun showStackTrace(isShowStackTrace: Boolean) {}

    override fun debug(tag: String, message: String) = logger.debug(tag, message)

    override fun info(tag: String, message: String) = logger.info(tag, message)

    override fun warning(tag: String, message: String) = logger.warning(tag, message)

    override fun error(tag: String, message: String) = logger.error(tag, message)

    override fun error(tag: String, message: String, e: Throwable) = logger.error(tag, "$message\n${e.stackTraceToString()}")

    override fun monitor(message: String) = logger.info(logger.getDefaultTag(), message)

    override fun isMonitorMode(): Boolean = false

    override fun getDefaultTag(): String = logger.getDefaultTag()
}
