/*
 * Do-nothing LogApi marked SpearNoop: lifecycle and upload calls return at once, setParams keeps
 * the interface's empty default, and params and logger build a fresh object on every call instead
 * of caching one.
 */
package com.dalveren.apm.base.api.log

import com.dalveren.android.spear.SpearNoop
import com.dalveren.apm.base.api.logger.LogConfigItem

@SpearNoop
class LogNoop() : LogApi {
    override fun doInit() {
    }

    /**
     * Return type is narrowed to non-null; the anonymous params override only fileNamePrefix, so
     * every other option comes from the LogInitParams defaults, for example flushInterval 900000.
     */
    override fun params(): LogInitParams =
        object : LogInitParams {
            override fun fileNamePrefix(): String {
                return "LogNoop"
            }
        }

    override fun appenderFlush() {
    }

    override fun appenderClose() {
    }

    override fun uploadLogByUser(level: LogLevel, startTimeInMills: Long, endTimeInMills: Long) {
    }

    override fun uploadLogByPush(pushData: LogConfigItem) {
    }

    /**
     * Every overload, including both e variants taking a throwable or format arguments, is empty,
     * so logging through this object has no effect.
     */
    override fun logger(): ILogger =
        object : ILogger {
            override fun v(tag: String, msg: String) {
            }

            override fun v(tag: String, format: String, vararg formatMsg: Any?) {
            }

            override fun d(tag: String, msg: String) {
            }

            override fun d(tag: String, format: String, vararg formatMsg: Any?) {
            }

            override fun i(tag: String, msg: String) {
            }

            override fun i(tag: String, format: String, vararg formatMsg: Any?) {
            }

            override fun w(tag: String, msg: String) {
            }

            override fun w(tag: String, format: String, vararg formatMsg: Any?) {
            }

            override fun e(tag: String, msg: String) {
            }

            override fun e(tag: String, msg: String, throwable: Throwable?) {
            }

            override fun e(tag: String, format: String, vararg formatMsg: Any?) {
            }
        }
}
