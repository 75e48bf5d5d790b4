/*
 * Exposes three synchronous React Native calls under the module name "Network": the Wi-Fi IP
 * address, a network type code, and a status code from a network status service. Each call reads
 * its value once, logs it, and returns it.
 */
package com.dalveren.foody.driver.react.module

import app.debug.AppContextHolder
import app.log3.LogManager
import app.services.SpearServiceLoader
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.dalveren.android.network.service.INetworkStatusService
import com.dalveren.apm.netquality.utils.NetworkUtils
import com.dalveren.foody.driver.tracker.nonbizapitracker.utils.NonBizNetworkStatusUtils
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.module.BaseReactModule

@XReactModule("Network")
class NetworkModule(reactContext: ReactApplicationContext) : BaseReactModule(reactContext) {
    /**
     * Blocking synchronous methods run on the JS thread and hand the value straight back to
     * JavaScript, with no callback or promise.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun getIpAddress(): String? {
        val ip = NetworkUtils.getWifiIp(AppContextHolder.requireContext())
        LogManager.logDebug(TAG) { "getIpAddress() >>> $ip" }
        return ip
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun getNetType(): Int {
        val netType = NonBizNetworkStatusUtils.getNetworkStatus()
        LogManager.logDebug(TAG) { "getNetType() >>> $netType" }
        return netType
    }

    /**
     * Falls back to 0 when the network status service or its status is unavailable.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun getStatus(): Int {
        val networkStatus = SpearServiceLoader.getService(INetworkStatusService::class.java)
            ?.networkStatus?.get() ?: 0
        // This is logged at warning level, while the other two getters log at debug level.
        LogManager.logWarning(TAG) { "getStatus() >>> networkStatus[$networkStatus]" }
        return networkStatus
    }

    companion object {
        const val TAG = "NetworkModule"
    }
}
