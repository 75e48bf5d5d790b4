/*
 * Reconnects the core server when the app comes back to the foreground, but only after a
 * background event was seen, so a foreground event with no background before it does not
 * reconnect.
 */
package com.dalveren.foody.driver.global.init.tasks

import com.dalveren.app.network.CoreServer
import app.debug.ForegroundMonitor.ForegroundListener
import app.log3.LogManager

class AppForegroundListener : ForegroundListener {
    private var backgrounded = false

    override fun onForeground() {
        LogManager.logDebug("CoreServerInitTask") { "onForeground" }
        if (backgrounded) {
            CoreServer.connect()
            backgrounded = false
        }
    }

    override fun onBackground() {
        backgrounded = true
    }
}
