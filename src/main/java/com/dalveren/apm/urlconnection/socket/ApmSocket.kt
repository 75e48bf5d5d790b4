/*
 * Acts as a Socket that forwards every call to originSocket and times the TCP connect. Each
 * connect takes SystemClock.uptimeMillis before calling the wrapped connect, then stores
 * NetProcessUtil.calculateCost of that start time in the netInfo of the record that NetProcessUtil
 * holds under id. Other code that looks up the same id shares that record. Only the one-argument
 * connect also marks the record with isRequestNetwork, and it does so before connecting. If no
 * record exists for id, the safe calls skip recording, but the connect still happens.
 */
package com.dalveren.apm.urlconnection.socket

import android.os.SystemClock
import com.dalveren.apm.urlconnection.utils.NetProcessUtil
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.Socket
import java.net.SocketAddress
import java.nio.channels.SocketChannel

/**
 * originSocket is public so that ApmSSLSocketFactory can take out the plain socket before it
 * layers TLS on top.
 */
internal class ApmSocket(val originSocket: Socket, private val id: Int) : Socket() {
    override fun bind(bindpoint: SocketAddress?) {
        originSocket.bind(bindpoint)
    }

    override fun close() {
        originSocket.close()
    }

    override fun connect(endpoint: SocketAddress?) {
        // The record is fetched before connecting so that isRequestNetwork is set even when the
        // connect then fails.
        val socketInfo = NetProcessUtil[id]

        socketInfo?.isRequestNetwork = true

        // uptimeMillis is monotonic, so a change to the wall clock during the connect cannot
        // distort the measured cost.
        val startCost = SystemClock.uptimeMillis()

        // If this throws, the next line never runs, so a failed connect leaves tcpConnectCost as
        // it was.
        originSocket.connect(endpoint)

        socketInfo?.netInfo?.tcpConnectCost = NetProcessUtil.calculateCost(startCost)
    }

    override fun connect(endpoint: SocketAddress?, timeout: Int) {
        // Unlike the untimed overload, this one does not set isRequestNetwork. It also looks up
        // the record only after the connect returns.
        val startCost = SystemClock.uptimeMillis()

        originSocket.connect(endpoint, timeout)

        NetProcessUtil[id]?.netInfo?.tcpConnectCost = NetProcessUtil.calculateCost(startCost)
    }

    override fun getChannel(): SocketChannel? {
        return originSocket.channel
    }

    override fun getInetAddress(): InetAddress? {
        return originSocket.inetAddress
    }

    /**
     * The streams belong to originSocket, so reads go straight to the wrapped socket and this
     * class never sees the bytes.
     */
    override fun getInputStream(): InputStream {
        return originSocket.inputStream
    }

    override fun getKeepAlive(): Boolean {
        return originSocket.keepAlive
    }

    override fun getLocalAddress(): InetAddress {
        return originSocket.localAddress
    }

    override fun getLocalPort(): Int {
        return originSocket.localPort
    }

    override fun getLocalSocketAddress(): SocketAddress? {
        return originSocket.localSocketAddress
    }

    override fun getOOBInline(): Boolean {
        return originSocket.getOOBInline()
    }

    /**
     * Writes likewise bypass the wrapper, so no traffic is counted here.
     */
    override fun getOutputStream(): OutputStream {
        return originSocket.outputStream
    }

    override fun getPort(): Int {
        return originSocket.port
    }

    override fun getReceiveBufferSize(): Int {
        return originSocket.receiveBufferSize
    }

    override fun getRemoteSocketAddress(): SocketAddress? {
        return originSocket.remoteSocketAddress
    }

    override fun getReuseAddress(): Boolean {
        return originSocket.reuseAddress
    }

    override fun getSendBufferSize(): Int {
        return originSocket.sendBufferSize
    }

    override fun getSoLinger(): Int {
        return originSocket.soLinger
    }

    override fun getSoTimeout(): Int {
        return originSocket.soTimeout
    }

    override fun getTcpNoDelay(): Boolean {
        return originSocket.tcpNoDelay
    }

    override fun getTrafficClass(): Int {
        return originSocket.trafficClass
    }

    override fun isBound(): Boolean {
        return originSocket.isBound
    }

    /**
     * State queries report originSocket's state, because the Socket this class extends is never
     * connected or closed itself.
     */
    override fun isClosed(): Boolean {
        return originSocket.isClosed
    }

    override fun isConnected(): Boolean {
        return originSocket.isConnected
    }

    override fun isInputShutdown(): Boolean {
        return originSocket.isInputShutdown
    }

    override fun isOutputShutdown(): Boolean {
        return originSocket.isOutputShutdown
    }

    override fun sendUrgentData(data: Int) {
        originSocket.sendUrgentData(data)
    }

    override fun setKeepAlive(on: Boolean) {
        originSocket.keepAlive = on
    }

    override fun setOOBInline(on: Boolean) {
        originSocket.setOOBInline(on)
    }

    override fun setPerformancePreferences(connectionTime: Int, latency: Int, bandwidth: Int) {
        originSocket.setPerformancePreferences(connectionTime, latency, bandwidth)
    }

    override fun setReceiveBufferSize(size: Int) {
        originSocket.receiveBufferSize = size
    }

    override fun setReuseAddress(on: Boolean) {
        originSocket.reuseAddress = on
    }

    override fun setSendBufferSize(size: Int) {
        originSocket.sendBufferSize = size
    }

    override fun setSoLinger(on: Boolean, linger: Int) {
        originSocket.setSoLinger(on, linger)
    }

    override fun setSoTimeout(timeout: Int) {
        originSocket.soTimeout = timeout
    }

    override fun setTcpNoDelay(on: Boolean) {
        originSocket.tcpNoDelay = on
    }

    override fun setTrafficClass(tc: Int) {
        originSocket.trafficClass = tc
    }

    override fun shutdownInput() {
        originSocket.shutdownInput()
    }

    override fun shutdownOutput() {
        originSocket.shutdownOutput()
    }

    /**
     * Logs show the wrapped socket's address and port instead of those of an unconnected base
     * Socket.
     */
    override fun toString(): String {
        return originSocket.toString()
    }

}
