/*
 * Gson-mapped connection settings, each with a default: SSL flag, host, request timeout, ping
 * interval, server list and reconnect interval. equals and hashCode compare every field
 * explicitly.
 */
package serverconfig

import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.protocol.ServerInfo
import com.google.gson.annotations.SerializedName

/**
 * Default values are evaluated at each construction that omits them, so connectionUrl takes
 * partnerApiHost as it is at that moment. requestTimeOut defaults to 30 * 1000L, which is 30000 as
 * a Long.
 */
data class DriverCoreServerConfig(

    @SerializedName("is_ssl_enabled")
    val isSslEnabled: Boolean = true,

    @SerializedName("connection_url")
    val connectionUrl: String = GlobalConfig.partnerApiHost,

    @SerializedName("request_time_out")
    val requestTimeOut: Long = 30 * 1000L,

    @SerializedName("tcp_ping_internal_in_seconds")
    val tcpPingInternalInSeconds: Long = 30L,

    @SerializedName("servers")
    val servers: List<ServerInfo> = mutableListOf(),

    @SerializedName("auto_reconnect_time_internal")
    val autoReconnectTimeInternal: Long = 3300000L
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DriverCoreServerConfig) return false

        if (isSslEnabled != other.isSslEnabled) return false
        if (connectionUrl != other.connectionUrl) return false
        if (requestTimeOut != other.requestTimeOut) return false
        if (tcpPingInternalInSeconds != other.tcpPingInternalInSeconds) return false
        // List equality compares element by element in order, so the same servers listed in a
        // different order make two configs unequal.
        if (servers != other.servers) return false
        return autoReconnectTimeInternal == other.autoReconnectTimeInternal
    }

    override fun hashCode(): Int {
        // Starts from 1 or 0 for the SSL flag, then folds in each field with multiplier 31, in the
        // same field order that equals compares. Configs that are equal therefore hash the same.
        var result = if (isSslEnabled) 1 else 0
        result = 31 * result + connectionUrl.hashCode()
        result = 31 * result + requestTimeOut.hashCode()
        result = 31 * result + tcpPingInternalInSeconds.hashCode()
        result = 31 * result + servers.hashCode()
        result = 31 * result + autoReconnectTimeInternal.hashCode()
        return result
    }

}
