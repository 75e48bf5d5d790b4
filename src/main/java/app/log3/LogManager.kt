/*
 * Static logging facade that forwards each call to a swappable LogService. Until setLogger runs, a
 * built-in implementation discards everything, so anything logged earlier is lost. Messages arrive
 * as lambdas, so text is only built if the active logger invokes them.
 */
package app.log3

import app.config.AppConfig
import app.logservice.LogService
import com.dalveren.android.log.service.data.LogCollectMsg
import kotlin.jvm.JvmStatic

object LogManager {

    /**
     * Every method is empty, so no message lambda is ever invoked while this default is active.
     */
    private val delegateHolder = object : LogService {
        override fun logDebug(tag: String, msgProvider: () -> String) {
        }

        override fun logInfo(tag: String, msgProvider: () -> String) {
        }

        override fun logWarning(tag: String, msgProvider: () -> String) {
        }

        override fun logError(tag: String, msgProvider: () -> String) {
        }

        override fun logFatal(tag: String, msgProvider: () -> String) {
        }

        override fun setConfig(config: AppConfig) {
        }

        override fun collectLog(logCollectMsg: LogCollectMsg) {
        }

        override fun setUploadUrl(url: String) {
        }

    }

    /**
     * Replaced wholesale by setLogger; config and upload url passed to an earlier logger are not
     * carried over, so call setLogger before setConfig and setUploadUrl.
     */
    private var logger: LogService = delegateHolder

    /**
     * LogService has no level below debug, so trace messages go out at debug level.
     */
    @JvmStatic
    fun logTrace(tag: String, msgProvider: () -> String) {
        logger.logDebug(tag, msgProvider)
    }

    @JvmStatic
    fun logDebug(tag: String, msgProvider: () -> String) {
        logger.logDebug(tag, msgProvider)
    }

    @JvmStatic
    fun logInfo(tag: String, msgProvider: () -> String) {
        logger.logInfo(tag, msgProvider)
    }

    @JvmStatic
    fun logWarning(tag: String, msgProvider: () -> String) {
        logger.logWarning(tag, msgProvider)
    }

    @JvmStatic
    fun logError(tag: String, msgProvider: () -> String) {
        logger.logError(tag, msgProvider)
    }

    @JvmStatic
    fun logFatal(tag: String, msgProvider: () -> String) {
        logger.logFatal(tag, msgProvider)
    }

    @JvmStatic
    fun logFatal(tag: String, throwable: Throwable, msgProvider: () -> String) {
        // Wraps the caller's lambda so the stack trace follows the message after a newline, and
        // both are built only if the logger invokes it.
        logger.logFatal(tag) { "${msgProvider()}\n${throwable.stackTraceToString()}" }
    }

    /**
     * This and the methods below lack JvmStatic, so Java callers reach them through
     * LogManager.INSTANCE.
     */
    fun setConfig(config: AppConfig) {
        logger.setConfig(config)
    }

    fun collectLog(logCollectMsg: LogCollectMsg) {
        logger.collectLog(logCollectMsg)
    }

    fun setLogger(impl: LogService) {
        this.logger = impl
    }

    fun setUploadUrl(url: String) {
        logger.setUploadUrl(url)
    }
}
