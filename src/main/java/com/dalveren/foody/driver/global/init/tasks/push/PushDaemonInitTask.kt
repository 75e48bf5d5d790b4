/*
 * Configures the online push manager at startup and connects it only when the device has an ID and
 * the user is logged in. run looks up the manager service and sets its URL, HTTP client and
 * reconnect intervals, then checks the device ID and the login token before calling reconnect. The
 * interval config is read once, lazily, and negative entries are dropped.
 */
package com.dalveren.foody.driver.global.init.tasks.push

import android.app.Application
import com.dalveren.android.base.common.Secret
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.global.init.tasks.network.config.NetworkConfigInstances
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.push.core.IOnlinePushManager
import app.config4.ConfigManagerHolder
import app.config5.PushChannelReconnectConfig
import app.debug.AppContextHolder
import network2.HttpTask
import app.log3.LogManager
import app.services.SpearServiceLoader
import app.util.LazyFactory

object PushDaemonInitTask : HttpTask("PushDaemonInitTask") {

    val reconnectConfig by LazyFactory.create {
        ConfigManagerHolder.appConfigManager.getAppGlobalConfig().pushChannelReconnectConfig
    }

    /**
     * The list is rebuilt on every read. For example, [1000, -5, 3000] becomes [1000, 3000] with a
     * warning for -5, while [-1] ends up empty and so takes the defaults.
     */
    val reconnectIntervals: List<Long>
        get() = reconnectConfig.intervals.also { config ->
            LogManager.logDebug("Push#PushDaemonInitTask") { "[init] config=${config}" }
        }.mapNotNull {
            if (it < 0L) {
                LogManager.logWarning("Push#PushDaemonInitTask") { "[init] invalid interval $it" }
            }
            if (it >= 0) {
                it
            } else {
                null
            }
        }.toMutableList().also { intervals ->
            // fall back to the default intervals when no valid one is configured
            if (intervals.isEmpty()) {
                LogManager.logWarning("Push#PushDaemonInitTask") { "[init] empty config, use default." }
                intervals.addAll(PushChannelReconnectConfig().intervals)
            }
        }

    fun hasDeviceId(): Boolean {
        return Secret.getDeviceIdWithCache(AppContextHolder.accessors.requireContext().applicationContext as Application) != null
    }

    fun isLoggedIn(): Boolean {
        // A null token and an empty token both count as not logged in.
        return LoginRepository.loginData.token?.isNotEmpty() == true
    }

    override fun run() {
        val pushManager: IOnlinePushManager =
            SpearServiceLoader.getService(IOnlinePushManager::class.java) ?: return
        pushManager.url = GlobalConfig.cometWsUrl
        pushManager.httpClient = createClient(
            NetworkConfigInstances.getPushConfig()
        )
        // Read once into a local because the getter rebuilds the list and logs each time; the same
        // list is applied and logged.
        val reconnectIntervals = reconnectIntervals
        pushManager.setReconnectIntervals(reconnectIntervals.toTypedArray())

        // URL, client and intervals are already set here, so the manager stays configured even
        // when connecting is skipped.
        if (!hasDeviceId()) {
            LogManager.logWarning("Push#PushDaemonInitTask") { "[init] No available device id, skip" }
            return
        }
        if (!isLoggedIn()) {
            LogManager.logWarning("Push#PushDaemonInitTask") { "[init] Not login, skip" }
            return
        }
        LogManager.logDebug("Push#PushDaemonInitTask") {
            "[init] start, url=${pushManager.url}, reconnectIntervals=${reconnectIntervals}"
        }

        pushManager.reconnect()
    }
}
