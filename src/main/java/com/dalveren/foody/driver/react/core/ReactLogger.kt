/*
 * Forwards ILog calls from the React SDK to LogManager. It skips any call whose tag is null or
 * empty, and every level except error also skips a null or empty message.
 */
package com.dalveren.foody.driver.react.core

import app.log3.LogManager
import com.dalveren.react.sdk.log.ILog

class ReactLogger : ILog {

    override fun d(tag: String?, msg: String?) {
        if (tag.isNullOrEmpty() || msg.isNullOrEmpty()) return

        LogManager.logDebug(tag) { msg }
    }

    override fun e(tag: String?, msg: String?, throwable: Throwable?) {
        if (tag.isNullOrEmpty()) return

        // Message and throwable are joined into one string, so a null in either prints as "null".
        LogManager.logError(tag) { "$msg: $throwable" }
    }

    override fun i(tag: String?, msg: String?) {
        if (tag.isNullOrEmpty() || msg.isNullOrEmpty()) return

        LogManager.logInfo(tag) { msg }
    }

    override fun v(tag: String?, msg: String?) {
        if (tag.isNullOrEmpty() || msg.isNullOrEmpty()) return

        LogManager.logDebug(tag) { msg }
    }

    override fun w(tag: String?, msg: String?) {
        if (tag.isNullOrEmpty() || msg.isNullOrEmpty()) return

        LogManager.logWarning(tag) { msg }
    }
}
