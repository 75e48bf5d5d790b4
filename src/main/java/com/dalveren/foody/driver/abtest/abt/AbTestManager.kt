/*
 * Owns the single ABTestSdk instance. init() builds it with AbTestConfig, ABTestNetworkImpl and a
 * preference store, syncs it, and registers a login observer that refreshes the config on each
 * login. Until init() runs, sdk is null and getTrackInfo() returns null.
 */
package com.dalveren.foody.driver.abtest.abt

import app.abt.AbtPreferenceStore
import app.debug.AppContextHolder
import app.events2.LifecycleCallback
import app.log3.LogManager
import com.dalveren.abt.ABTestSdk
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.login.business.LoginRepository
import org.json.JSONObject

object AbTestManager {
    private const val TAG = "AbTestManager"
    private var sdk: ABTestSdk? = null

    fun init() {
        val builder = ABTestSdk.Builder().apply {
            withContext(AppContextHolder.accessors.requireContext())
            withConfig(AbTestConfig())
            withHost(GlobalConfig.instance.baseUrl)
            withNetwork(ABTestNetworkImpl())
            setLogEnabled(false)
            setDebug(true)
            withDataStore(AbtPreferenceStore())
            // The enabled state is taken once, from whether the app is in the foreground when
            // init() runs.
            setEnabled(AppContextHolder.accessors.isForeground())
        }
        // Calling init() again replaces the previous sdk instance and registers another login
        // listener.
        sdk = builder.build()
        sdk?.sync()
        registerLoginListener()
    }

    private fun registerLoginListener() {
        LoginRepository.addObserver(LoginListener(), true)
    }

    internal fun getTrackInfo(pointId: String): JSONObject? {
        val value = sdk?.getTrackInfo(pointId)
        LogManager.logDebug(TAG) { "getTrackInfo() >>> pointId: $pointId value: $value" }
        return value
    }

    private fun refreshABTestCache() {
        LogManager.logDebug(TAG) { "refreshABTestCache()" }
        sdk?.refreshConfig()
    }

    /**
     * Always returns null and does not consult the SDK.
     */
    internal fun getV2Config(): String? {
        return null
    }

    // Refreshes the cached experiments when the login listener reports a change
    private class LoginListener : LifecycleCallback {
        /**
         * Logout leaves the cached experiments untouched.
         */
        override fun onLogout() {

        }

        /**
         * Cached experiments are refreshed on every login.
         */
        override fun onLogin() {
            refreshABTestCache()
        }
    }
}
