/*
 * Wraps a SocketFactory so that the no-argument createSocket returns an ApmSocket carrying id. It
 * also remembers the plain socket underneath, so that getHostAddress can report the remote address
 * later. The host and port overloads return sockets straight from the wrapped factory, unwrapped,
 * untimed and not remembered.
 */
package com.dalveren.apm.urlconnection.socket

import java.net.InetAddress
import java.net.Socket
import javax.net.SocketFactory

internal class ApmSocketFactory(private val originSocketFactory: SocketFactory, private val id: Int) : SocketFactory() {

    /**
     * Holds only the socket from the latest no-argument createSocket call, and each new call
     * replaces it.
     */
    private var socket: Socket? = null


    override fun createSocket(): Socket {
        this.socket = originSocketFactory.createSocket()
        // The wrapped factory's result is a Java platform type, so a null result fails here
        // instead of producing an ApmSocket with no socket inside it.
        return ApmSocket(this.socket ?: throw NullPointerException(), id)
    }

    /**
     * Returns null before any no-argument createSocket call, and also while the remembered socket
     * is unconnected, because its inetAddress is then null.
     */
    fun getHostAddress(): String? {
        return this.socket?.let {
            return it.inetAddress?.hostAddress
        }
    }

    override fun createSocket(host: String, port: Int): Socket {
        return originSocketFactory.createSocket(host, port)
    }

    override fun createSocket(host: String, port: Int, localHost: InetAddress?, localPort: Int): Socket {
        return originSocketFactory.createSocket(host, port, localHost, localPort)
    }

    override fun createSocket(host: InetAddress?, port: Int): Socket {
        return originSocketFactory.createSocket(host, port)
    }

    override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket {
        return originSocketFactory.createSocket(address, port, localAddress, localPort)
    }
}
