/*
 * Registers update and RN config observers on the app config manager, then requests configs
 * asynchronously from the API URL. A warning with the current process name is logged first.
 */
package com.dalveren.foody.driver.global.init.tasks

import app.debug.AppContextHolder
import app.debug.ProcessUtil2
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.global.config.AppUpdateInterceptor
import com.dalveren.foody.driver.login.LoginUtils
import app.config4.ConfigManagerHolder
import app.log3.LogManager
import app.init3.RunnableInitTask

object ConfigInitTask : RunnableInitTask("ConfigInitTask") {
    override fun run() {
        LogManager.logWarning("ConfigInitTask") { "init() >>> request while application start, process[${ProcessUtil2.getProcessName(AppContextHolder.context)}]" }
        ConfigManagerHolder.appConfigManager.apply {
            registerObserver(AppUpdateInterceptor, null)
            registerObserver(RNConfigObserver(), null)

            val configUrl = GlobalConfig.apiUrl.let {
                // Swaps "staging" for "uat" only in the foreground with a staging URL. A staging
                // URL in the background, or any non-staging URL, passes through unchanged.
                if (!AppContextHolder.isForeground || !it.contains("staging")) it
                else it.replace("staging", "uat")
            }
            requestConfigsAsync(configUrl, 2, LoginUtils.getVersionName())
        }
    }
}
