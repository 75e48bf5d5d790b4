/*
 * Wraps a platform SSLSocketFactory so that a TLS socket layered over an existing connection comes
 * back as an ApmSSLSocket carrying the same id as the plain socket underneath it. Every other
 * method passes straight through to the wrapped factory. Sockets opened by the host and port
 * overloads are therefore neither wrapped nor tagged with id.
 */
package com.dalveren.apm.urlconnection.socket

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

/**
 * id is handed unchanged to each ApmSSLSocket this factory creates.
 */
internal class ApmSSLSocketFactory(private val originSSLSocketFactory: SSLSocketFactory, private val id: Int) :
    SSLSocketFactory() {
    override fun createSocket(): Socket {
        return originSSLSocketFactory.createSocket()
    }

    override fun getDefaultCipherSuites(): Array<String> {
        return originSSLSocketFactory.defaultCipherSuites
    }

    override fun getSupportedCipherSuites(): Array<String> {
        return originSSLSocketFactory.supportedCipherSuites
    }

    override fun createSocket(s: Socket?, host: String?, port: Int, autoClose: Boolean): Socket {
        //传入的Socket可能为ApmSocket，需要取出原始Socket
        val originSocket: Socket? = if (s is ApmSocket) {
            s.originSocket
        } else {
            s
        }

        val socket = originSSLSocketFactory.createSocket(originSocket, host, port, autoClose)

        // Only an SSLSocket result is wrapped, so any other Socket type the wrapped factory
        // returns comes back unwrapped and without id.
        if (socket is SSLSocket) {
            return ApmSSLSocket(socket, id)
        }

        return socket
    }

    override fun createSocket(host: String, port: Int): Socket {
        return originSSLSocketFactory.createSocket(host, port)
    }

    override fun createSocket(host: String, port: Int, localHost: InetAddress?, localPort: Int): Socket {
        return originSSLSocketFactory.createSocket(host, port, localHost, localPort)
    }

    override fun createSocket(host: InetAddress?, port: Int): Socket {
        return originSSLSocketFactory.createSocket(host, port)
    }

    override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket {
        return originSSLSocketFactory.createSocket(address, port, localAddress, localPort)
    }
}
