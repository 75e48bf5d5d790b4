package com.dalveren.foody.driver.global.init.tasks.router

import app.log3.LogManager
import app.nav.Logger2

/**
 * The router's logger: each level goes to the app's log under the router's tag.
 */
class RouterLogger : Logger2 {
    override fun getDefaultTag(): String = "Router"

    override fun debug(tag: String, msg: String) {
        LogManager.logDebug(tag) { msg }
    }

    override fun info(tag: String, msg: String) {
        LogManager.logInfo(tag) { msg }
    }

    override fun error(tag: String, msg: String) {
        LogManager.logError(tag) { msg }
    }

    override fun warning(tag: String, msg: String) {
        LogManager.logWarning(tag) { msg }
    }
}
