/*
 * Supplies the connection settings that CoreServer reads. Most of them come from the app's driver
 * core server config, and a few are fixed values. The optional OkTcp monitor config passed in
 * feeds the fallback server list and the plugin list, and both lists are null when it is null.
 */
package com.dalveren.foody.driver.global.init.tasks

import com.dalveren.apm.base.api.oktcp.OkTcpMonitorConfig
import com.dalveren.app.network.CoreServer
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.protocol.ServerInfo
import com.dalveren.protocol.action.AppType
import app.config4.ConfigManagerHolder
import serverconfig.DriverCoreServerConfig
import app.net2.PushInterceptor
import app.net2.TcpInterceptor
import app.network.request.BaseRequest
import app.network.request.GetMinAppVersionRequest
import app.network8.ServerConfig

class CoreServerConfig internal constructor(
    private val okTcpConfig: OkTcpMonitorConfig?
) : ServerConfig() {

    override fun getApiPrefix(): String = GlobalConfig.partnerApiHost

    override fun getInterceptor(): BaseRequest {
        return GetMinAppVersionRequest()
    }

    override fun getAppTypeOrdinal(): Int {
        return AppType.APP_TYPE_SHOPEEFOOD_DRIVER.ordinal
    }

    override fun getUserAgent(): String {
        return "foody-driver-android-"
    }

    override fun getKeyName(): String {
        // The key name is the country in upper case, so "vn" becomes "VN".
        return GlobalConfig.country.uppercase()
    }

    override fun getServerListener(): CoreServer.ErrorHandler {
        return CoreServerErrorHandler()
    }

    override fun getHeartbeatSeconds(): Long {
        return serverConfig().tcpPingInternalInSeconds.toLong()
    }

    override fun getConnectTimeout(): Int {
        // A timeout of zero or less falls back to 30 * 1000, so a configured 0 or -5 gives 30000.
        return serverConfig().requestTimeOut.toInt().takeIf { it > 0 } ?: 30 * 1000
    }

    override fun getFallbackServers(): List<PushInterceptor>? {
        // Holds the single push interceptor taken from the monitor config.
        return okTcpConfig?.let { arrayListOf(it.pushInterceptor) }
    }

    override fun getSyncIntervalMs(): Long {
        return serverConfig().autoReconnectTimeInternal
    }

    override fun isRetryEnabled(): Boolean {
        return serverConfig().isSslEnabled
    }

    override fun getPlugins(): List<TcpInterceptor>? {
        // Holds the single TCP interceptor taken from the same monitor config as the fallback
        // servers.
        return okTcpConfig?.let { arrayListOf(it.tcpInterceptor) }
    }

    override fun isNetworkEnabled(): Boolean {
        return false
    }

    override fun getServerInfos(): List<ServerInfo> {
        return serverConfig().servers
    }

    override fun isDebugMode(): Boolean {
        return false
    }

    /**
     * This reads ConfigManagerHolder on every call instead of caching, so each getter sees
     * whatever global config is current at the moment it is asked.
     */
    private fun serverConfig(): DriverCoreServerConfig {
        return ConfigManagerHolder.appConfigManager.getAppGlobalConfig().coreServerConfig
    }
}
