/*
 * Wraps an existing SSL socket and passes every socket call straight to it, while the streams and
 * the handshake are tagged with a request id for timing. getInputStream and getOutputStream return
 * ApmInputStream and ApmOutputStream built around the wrapped socket's streams with the same id.
 * startHandshake stores the handshake time as sslCost on the record that NetProcessUtil.get
 * returns for that id. The wrapper keeps no socket state of its own: connection, options, session
 * and closing all live in the wrapped socket.
 */
package com.dalveren.apm.urlconnection.socket

import android.os.Build
import android.os.SystemClock
import androidx.annotation.RequiresApi
import com.dalveren.apm.urlconnection.stream.ApmInputStream
import com.dalveren.apm.urlconnection.stream.ApmOutputStream
import com.dalveren.apm.urlconnection.utils.NetProcessUtil
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.SocketAddress
import java.nio.channels.SocketChannel
import java.util.function.BiFunction
import javax.net.ssl.HandshakeCompletedListener
import javax.net.ssl.SSLParameters
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocket

/**
 * originSSLSocket does all the real work and must already exist; id is the key given to
 * NetProcessUtil.get and to both stream wrappers, so it ties handshake time and stream traffic to
 * one request record.
 */
internal class ApmSSLSocket(private val originSSLSocket: SSLSocket, private val id: Int) : SSLSocket() {
    override fun addHandshakeCompletedListener(listener: HandshakeCompletedListener?) {
        originSSLSocket.addHandshakeCompletedListener(listener)
    }

    override fun bind(localAddr: SocketAddress?) {
        originSSLSocket.bind(localAddr)
    }

    override fun close() {
        originSSLSocket.close()
    }

    /**
     * Connecting is passed on unchanged, so no connect time is measured here; only the handshake
     * and the streams are timed.
     */
    override fun connect(remoteAddr: SocketAddress?) {
        originSSLSocket.connect(remoteAddr)
    }

    /**
     * A null protocol from the wrapped socket becomes UnsupportedOperationException, because this
     * override's return type is a non-null String.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    override fun getApplicationProtocol(): String {
        return originSSLSocket.applicationProtocol ?: throw UnsupportedOperationException()
    }

    override fun getChannel(): SocketChannel? {
        return originSSLSocket.channel
    }

    override fun getEnableSessionCreation(): Boolean {
        return originSSLSocket.enableSessionCreation
    }

    override fun getEnabledCipherSuites(): Array<String> {
        return originSSLSocket.enabledCipherSuites
    }

    override fun getEnabledProtocols(): Array<String> {
        return originSSLSocket.enabledProtocols
    }

    /**
     * The RequiresApi marks limit callers to API Q, or N for getHandshakeSession, which is the
     * level these SSLSocket methods need.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    override fun getHandshakeApplicationProtocol(): String? {
        return originSSLSocket.handshakeApplicationProtocol
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    override fun getHandshakeApplicationProtocolSelector(): BiFunction<SSLSocket, MutableList<String>, String>? {
        return originSSLSocket.handshakeApplicationProtocolSelector
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun getHandshakeSession(): SSLSession? {
        return originSSLSocket.handshakeSession
    }

    override fun getInetAddress(): InetAddress? {
        return originSSLSocket.inetAddress
    }

    /**
     * Each call builds a new ApmInputStream around the wrapped socket's input stream, so bytes
     * read through any of these wrappers are counted under the same id; this class does not keep
     * the wrapper.
     */
    override fun getInputStream(): InputStream {
        return ApmInputStream(originSSLSocket.inputStream, id)
    }

    override fun getKeepAlive(): Boolean {
        return originSSLSocket.keepAlive
    }

    override fun getLocalAddress(): InetAddress {
        return originSSLSocket.localAddress
    }

    override fun getLocalPort(): Int {
        return originSSLSocket.localPort
    }

    override fun getLocalSocketAddress(): SocketAddress? {
        return originSSLSocket.localSocketAddress
    }

    override fun getNeedClientAuth(): Boolean {
        return originSSLSocket.needClientAuth
    }

    override fun getOOBInline(): Boolean {
        return originSSLSocket.oobInline
    }

    /**
     * Works like getInputStream: each call returns a new ApmOutputStream that carries id and wraps
     * the wrapped socket's output stream.
     */
    override fun getOutputStream(): OutputStream {
        return ApmOutputStream(originSSLSocket.outputStream, id)
    }

    override fun getPort(): Int {
        return originSSLSocket.port
    }

    override fun getReceiveBufferSize(): Int {
        return originSSLSocket.receiveBufferSize
    }

    override fun getRemoteSocketAddress(): SocketAddress? {
        return originSSLSocket.remoteSocketAddress
    }

    override fun getReuseAddress(): Boolean {
        return originSSLSocket.reuseAddress
    }

    /**
     * SSL parameters are read from and written to the wrapped socket, so a caller's changes take
     * effect on the real connection.
     */
    override fun getSSLParameters(): SSLParameters {
        return originSSLSocket.sslParameters
    }

    override fun getSendBufferSize(): Int {
        return originSSLSocket.sendBufferSize
    }

    override fun getSession(): SSLSession {
        return originSSLSocket.session
    }

    override fun getSoLinger(): Int {
        return originSSLSocket.soLinger
    }

    override fun getSoTimeout(): Int {
        return originSSLSocket.soTimeout
    }

    override fun getSupportedCipherSuites(): Array<String> {
        return originSSLSocket.supportedCipherSuites
    }

    override fun getSupportedProtocols(): Array<String> {
        return originSSLSocket.supportedProtocols
    }

    override fun getTcpNoDelay(): Boolean {
        return originSSLSocket.tcpNoDelay
    }

    override fun getTrafficClass(): Int {
        return originSSLSocket.trafficClass
    }

    override fun getUseClientMode(): Boolean {
        return originSSLSocket.useClientMode
    }

    override fun getWantClientAuth(): Boolean {
        return originSSLSocket.wantClientAuth
    }

    override fun isBound(): Boolean {
        return originSSLSocket.isBound
    }

    override fun isClosed(): Boolean {
        return originSSLSocket.isClosed
    }

    override fun isConnected(): Boolean {
        return originSSLSocket.isConnected
    }

    override fun isInputShutdown(): Boolean {
        return originSSLSocket.isInputShutdown
    }

    override fun isOutputShutdown(): Boolean {
        return originSSLSocket.isOutputShutdown
    }

    override fun removeHandshakeCompletedListener(listener: HandshakeCompletedListener?) {
        originSSLSocket.removeHandshakeCompletedListener(listener)
    }

    override fun sendUrgentData(value: Int) {
        originSSLSocket.sendUrgentData(value)
    }

    override fun setEnableSessionCreation(flag: Boolean) {
        originSSLSocket.enableSessionCreation = flag
    }

    /**
     * The array is passed on as is, null included; any check on the suites is left to the wrapped
     * socket.
     */
    override fun setEnabledCipherSuites(suites: Array<out String>?) {
        originSSLSocket.enabledCipherSuites = suites
    }

    override fun setEnabledProtocols(protocols: Array<out String>?) {
        originSSLSocket.enabledProtocols = protocols
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    override fun setHandshakeApplicationProtocolSelector(selector: BiFunction<SSLSocket, MutableList<String>, String>?) {
        originSSLSocket.setHandshakeApplicationProtocolSelector(selector)
    }

    override fun setKeepAlive(keepAlive: Boolean) {
        originSSLSocket.keepAlive = keepAlive
    }

    override fun setNeedClientAuth(need: Boolean) {
        originSSLSocket.needClientAuth = need
    }

    override fun setOOBInline(oobinline: Boolean) {
        originSSLSocket.setOOBInline(oobinline)
    }

    override fun setPerformancePreferences(connectionTime: Int, latency: Int, bandwidth: Int) {
        originSSLSocket.setPerformancePreferences(connectionTime, latency, bandwidth)
    }

    override fun setReceiveBufferSize(size: Int) {
        originSSLSocket.receiveBufferSize = size
    }

    override fun setReuseAddress(reuse: Boolean) {
        originSSLSocket.reuseAddress = reuse
    }

    override fun setSSLParameters(p: SSLParameters?) {
        originSSLSocket.sslParameters = p
    }

    override fun setSendBufferSize(size: Int) {
        originSSLSocket.sendBufferSize = size
    }

    override fun setSoLinger(on: Boolean, timeout: Int) {
        originSSLSocket.setSoLinger(on, timeout)
    }

    override fun setSoTimeout(timeout: Int) {
        originSSLSocket.soTimeout = timeout
    }

    override fun setTcpNoDelay(on: Boolean) {
        originSSLSocket.tcpNoDelay = on
    }

    override fun setTrafficClass(value: Int) {
        originSSLSocket.trafficClass = value
    }

    override fun setUseClientMode(mode: Boolean) {
        originSSLSocket.useClientMode = mode
    }

    override fun setWantClientAuth(want: Boolean) {
        originSSLSocket.wantClientAuth = want
    }

    override fun shutdownInput() {
        originSSLSocket.shutdownInput()
    }

    override fun shutdownOutput() {
        originSSLSocket.shutdownOutput()
    }

    /**
     * Times the TLS handshake with uptimeMillis around the wrapped call and stores the elapsed
     * time, computed by NetProcessUtil.calculateCost, in sslCost.
     */
    override fun startHandshake() {
        // Setting isRequestNetwork marks the record as a request that went to the network; when
        // there is no record for id, the handshake still runs but nothing is stored.
        val netInfo = NetProcessUtil.get(id)?.also { it.isRequestNetwork = true }
        val startTime = SystemClock.uptimeMillis()
        // If the handshake throws, the exception passes straight out and the next line never runs,
        // so sslCost stays unset for that attempt.
        originSSLSocket.startHandshake()
        netInfo?.netInfo?.sslCost = NetProcessUtil.calculateCost(startTime)
    }

    /**
     * toString reports the wrapped socket, so logs show the real connection rather than the
     * wrapper.
     */
    override fun toString(): String {
        return originSSLSocket.toString()
    }

    /**
     * The connect overload that takes a timeout is passed on too; timeout keeps the Socket meaning
     * of milliseconds, with zero for no limit.
     */
    override fun connect(remoteAddr: SocketAddress?, timeout: Int) {
        originSSLSocket.connect(remoteAddr, timeout)
    }
}
