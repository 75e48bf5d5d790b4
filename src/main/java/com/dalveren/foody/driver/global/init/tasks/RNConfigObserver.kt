/*
 * Logs once and then removes itself from the app config manager when it gets the first callback,
 * whether that is a start or an error.
 */
package com.dalveren.foody.driver.global.init.tasks

import app.config4.ConfigErrorListener
import app.config4.ConfigManagerHolder
import app.log3.LogManager

class RNConfigObserver : ConfigErrorListener {

    override fun onStarted() {
        onFetchConfigFinished()
    }

    override fun onError(code: Int, msg: String?) {
        onFetchConfigFinished()
    }

    fun onFetchConfigFinished() {
        LogManager.logWarning("ConfigInitTask") { "on fetch config finished, start to update rn bundle." }
        ConfigManagerHolder.appConfigManager.removeObserver(this)
    }
}
