/*
 * Forwards every ILogger call to LogProxy, wrapping each one in runCatching. Any Throwable raised
 * while logging, errors included, is discarded and never reaches the caller, so logging cannot
 * crash the app but failures also leave no trace. init installs this object as ApmLog's proxy, and
 * LogModule returns it from logger().
 */
package com.dalveren.apm.log

import com.dalveren.apm.base.api.log.ILogger
import com.dalveren.apm.xlog.LogProxy

internal object Logger : ILogger {
    override fun v(tag: String, msg: String) {
        // The Result is ignored, so a failed write is silently dropped.
        runCatching {
            LogProxy.v(tag, msg)
        }
    }

    override fun i(tag: String, msg: String) {
        runCatching {
            LogProxy.i(tag, msg)
        }
    }

    override fun d(tag: String, msg: String) {
        runCatching {
            LogProxy.d(tag, msg)
        }
    }

    override fun w(tag: String, msg: String) {
        runCatching {
            LogProxy.w(tag, msg)
        }
    }

    override fun e(tag: String, msg: String) {
        runCatching {
            LogProxy.e(tag, msg)
        }
    }

    override fun e(tag: String, msg: String, throwable: Throwable?) {
        runCatching {
            LogProxy.e(tag, msg, throwable)
        }
    }

    override fun v(tag: String, format: String, vararg formatMsg: Any?) {
        runCatching {
            // The * spread passes the arguments one by one instead of as a single array object;
            // the other format variants do the same.
            LogProxy.v(tag, format, *formatMsg)
        }
    }

    override fun d(tag: String, format: String, vararg formatMsg: Any?) {
        runCatching {
            LogProxy.d(tag, format, *formatMsg)
        }
    }

    override fun w(tag: String, format: String, vararg formatMsg: Any?) {
        runCatching {
            LogProxy.w(tag, format, *formatMsg)
        }
    }

    override fun e(tag: String, format: String, vararg formatMsg: Any?) {
        runCatching {
            LogProxy.e(tag, format, *formatMsg)
        }
    }

    override fun i(tag: String, format: String, vararg formatMsg: Any?) {
        runCatching {
            LogProxy.i(tag, format, *formatMsg)
        }
    }
}
