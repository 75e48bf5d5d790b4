package com.dalveren.foody.driver.global.config

import android.os.Handler
import android.os.Looper
import app.config4.ConfigListener
import app.config4.ConfigManagerHolder
import app.debug.ForegroundMonitor
import com.dalveren.foody.driver.login.LoginUtils
import com.dalveren.foody.driver.ui.DialogManager

/**
 * Watches the fetched app config for a version other than the running one (updateConfig), keeps
 * it as latestVersion and puts the update reminder on the activity on top.
 */
object AppUpdateInterceptor : ConfigListener {
    @Volatile
    var latestVersion: String? = null
        private set

    override fun onStarted() {
        val update = ConfigManagerHolder.appConfigManager.getAppGlobalConfig().updateConfig
        if (update.newVersion.isEmpty() || update.newVersion == LoginUtils.getVersionName()) {
            return
        }
        latestVersion = update.newVersion
        Handler(Looper.getMainLooper()).post {
            val activity = ForegroundMonitor.getTopActivity() ?: return@post
            DialogManager.showAppUpdateReminderDialog(
                update.forceUpdate, update.newVersion, update.updateMessage, activity = activity
            )
        }
    }
}
