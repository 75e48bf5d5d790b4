package com.dalveren.app.network

import android.content.Context
import app.heartbeat.HeartbeatScheduler
import app.log3.LogManager
import app.logging.OutgoingPacket
import app.network.request.BaseRequest
import app.network8.ErrorReporter
import app.network8.ServerConfig
import app.network8.ProcessorRegistry
import com.dalveren.app.network.tcp.ClientPacketReader
import com.google.gson.Gson
import com.ixtefen.tcpcore.exception.ConnectionDroppedException
import com.ixtefen.tcpcore.exception.TCPError
import com.squareup.wire.Message
import com.squareup.wire.Wire
import java.io.IOException
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import net.melsatia.BufferWriter
import net.melsatia.RequestTracker
import socket.Packet

/**
 * The TCP long connection to the core server: one socket to the address the server config gives
 * (or the system property [ADDRESS_PROPERTY], "host:port"), frames written as [OutgoingPacket]s
 * and read by [ClientPacketReader], each incoming packet handed to the processor registered for
 * its command id.
 */
object CoreServer {
    const val ADDRESS_PROPERTY = "foody.tcp_mock"

    @JvmField
    val instance: CoreServer = this

    @JvmField
    val webBridge = WebBridge()

    val wire = Wire()

    val parser: Wire
        get() = wire

    private val gson = Gson()
    private val statusListeners = CopyOnWriteArrayList<ConnectionStatusListener>()
    private val networkManager = NetworkManager()
    private var scheduler: ScheduledExecutorService? = null
    private var config: ServerConfig? = null

    @Volatile
    private var online = true

    fun start(context: Context, config: ServerConfig) {
        this.config = config
        if (scheduler == null) scheduler = Executors.newSingleThreadScheduledExecutor()
        networkManager.heartbeatRequest = config.getInterceptor()
        HeartbeatScheduler.intervalSeconds = config.getHeartbeatSeconds()
        ErrorReporter.setReporter(config.getServerListener())
    }

    fun isInitialized(): Boolean = config != null

    val regionConfig: ServerConfig
        get() = config!!

    fun getScheduler(): ScheduledExecutorService = scheduler!!

    fun getNetworkManager(): NetworkManager = networkManager

    fun connect(): Boolean = webBridge.connect()

    fun disconnect() = webBridge.disconnect(false)

    fun isConnected(): Boolean = webBridge.isConnected()

    fun addStatusListener(listener: ConnectionStatusListener) {
        statusListeners.addIfAbsent(listener)
    }

    /**
     * Offline closes the connection and refuses to connect until set online again.
     */
    fun setOnline(online: Boolean) {
        this.online = online
        if (!online) disconnect()
    }

    fun jsonSerializer(): Gson = gson

    class NetworkManager {
        /** Sent on every heartbeat tick while connected. */
        var heartbeatRequest: BaseRequest? = null
    }

    class WebBridge {
        private var socket: Socket? = null
        private var output: OutputStream? = null

        fun config(): ServerConfig = config!!

        @Synchronized
        fun connect(): Boolean {
            if (isConnected()) return true
            val serverConfig = config ?: return false
            if (!online) return false
            val address = address(serverConfig)
            val newSocket = Socket()
            try {
                newSocket.connect(address, serverConfig.getConnectTimeout())
            } catch (e: IOException) {
                newSocket.close()
                ErrorReporter.reportThrowable(e, "connect $address")
                return false
            }
            socket = newSocket
            output = newSocket.getOutputStream()
            val codec = ClientPacketReader()
            codec.setInputStream(newSocket.getInputStream())
            Thread({ readLoop(newSocket, codec) }, "CoreServer-read").apply { isDaemon = true }.start()
            statusListeners.forEach { it.onConnected() }
            HeartbeatScheduler.scheduleHeartbeat()
            return true
        }

        fun isConnected(): Boolean = socket?.let { it.isConnected && !it.isClosed } ?: false

        fun disconnect(reconnect: Boolean) {
            if (close(socket)) statusListeners.forEach { it.onDisconnected() }
            if (reconnect) connect()
        }

        fun send(packet: Packet, tag: String?, requestId: String?, message: Message?) {
            if (requestId != null) RequestTracker.getInstance().track(requestId, packet.type)
            write(OutgoingPacket(requestId, message, packet), tag)
        }

        fun sendPacket(packet: Packet, name: String?, requestId: String?, message: Message?) =
            send(packet, name, requestId, message)

        private fun write(outgoing: OutgoingPacket, tag: String?) {
            val stream = synchronized(this) { output }
            if (stream == null) {
                ErrorReporter.reportMessage("not connected, dropped $tag")
                return
            }
            try {
                synchronized(stream) {
                    stream.write(outgoing.toByteArray())
                    stream.flush()
                }
            } catch (e: IOException) {
                ErrorReporter.reportThrowable(e, "send $tag")
                disconnect(false)
            }
        }

        private fun readLoop(connection: Socket, codec: ClientPacketReader) {
            while (true) {
                val message = try {
                    codec.readPacket()
                } catch (e: ConnectionDroppedException) {
                    LogManager.logWarning("CoreServer") { "connection dropped: ${e.cause}" }
                    if (close(connection)) statusListeners.forEach { it.onDisconnected() }
                    RequestTracker.getInstance().failAll(TCPError.CONNECTION_DROPPED)
                    return
                }
                val packet = (message as? OutgoingPacket)?.getSourcePacket() ?: continue
                (ProcessorRegistry.getHandler(packet.type) as? BufferWriter)
                    ?.write(packet.payload, packet.payload?.size ?: 0)
            }
        }

        /** True when this call closed the current connection. */
        @Synchronized
        private fun close(connection: Socket?): Boolean {
            if (connection == null || connection !== socket) return false
            HeartbeatScheduler.cancelHeartbeat()
            socket = null
            output = null
            connection.close()
            return true
        }

        private fun address(serverConfig: ServerConfig): InetSocketAddress {
            val url = System.getProperty(ADDRESS_PROPERTY)
                ?: serverConfig.getServerInfos().firstOrNull()?.getURL()?.takeIf { it.isNotEmpty() }
                ?: serverConfig.getApiPrefix()
            val colon = url.lastIndexOf(':')
            return if (colon > 0) {
                InetSocketAddress(url.substring(0, colon), url.substring(colon + 1).toInt())
            } else {
                InetSocketAddress(url, serverConfig.getPort())
            }
        }
    }

    interface ErrorCallback {
        fun onError(throwable: Throwable, msg: String?)
    }

    interface ErrorHandler : ErrorCallback

    interface ConnectionStatusListener {
        fun onConnected()

        fun onDisconnected()
    }
}
