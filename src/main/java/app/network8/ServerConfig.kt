/*
 * Base network settings with default values, meant for subclasses to override as needed. The
 * defaults are: no servers, a 55-minute sync interval, a connect timeout of 30000, port 20443, a
 * 30-second heartbeat, network and retry on, and debug off. It also supplies no listener,
 * interceptor, plugins or fallbacks.
 */
package app.network8

import app.net2.PushInterceptor
import app.net2.TcpInterceptor
import app.network.request.BaseRequest
import com.dalveren.app.network.CoreServer
import com.dalveren.protocol.ServerInfo
import com.dalveren.protocol.action.AppType
import java.util.concurrent.TimeUnit

open class ServerConfig {
    open fun getAppTypeOrdinal(): Int = AppType.APP_TYPE_NA.ordinal

    /**
     * Returns a new empty list on each call.
     */
    open fun getServerInfos(): List<ServerInfo> = mutableListOf()

    /**
     * 55 minutes works out to 3,300,000 ms.
     */
    open fun getSyncIntervalMs(): Long = TimeUnit.MINUTES.toMillis(55)

    open fun getApiPrefix(): String = ""

    open fun getServerListener(): CoreServer.ErrorCallback? = null

    open fun getInterceptor(): BaseRequest? = null

    open fun getKeyName(): String = "ID"

    open fun getConnectTimeout(): Int = 30000

    open fun getPort(): Int = 20443

    open fun getHeartbeatSeconds(): Long = 30

    open fun getPlugins(): List<TcpInterceptor>? = null

    open fun isNetworkEnabled(): Boolean = true

    open fun isRetryEnabled(): Boolean = true

    open fun isDebugMode(): Boolean = false

    open fun getFallbackServers(): List<PushInterceptor>? = null

    open fun getUserAgent(): String = ""
}
