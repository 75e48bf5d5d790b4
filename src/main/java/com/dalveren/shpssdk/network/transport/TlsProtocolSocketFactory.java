/*
 * Wraps another SSLSocketFactory and passes every socket-creation and cipher-suite call through to
 * it. After each socket is created it runs enableTlsProtocol, which, for SSLSocket instances only,
 * switches the enabled protocols to ENABLED_PROTOCOLS when PREFERRED_PROTOCOL is supported but not
 * already enabled. Cipher suites are reported exactly as the delegate reports them.
 */
package com.dalveren.shpssdk.network.transport;

import com.dalveren.shpssdk.util.StringDecoder;
import com.dalveren.shpssdk.device.DeviceInfo;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TlsProtocolSocketFactory extends SSLSocketFactory {

    public static final String PREFERRED_PROTOCOL = StringDecoder.decode("223A2600445945","vvuvuwwvu");
    public static final String[] ENABLED_PROTOCOLS = new String[]{StringDecoder.decode("223A2503465944","vvvuwwvvw")};

    /**
     * Every socket and cipher-suite query is answered by this factory first.
     */
    public final SSLSocketFactory delegate;

    public TlsProtocolSocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    /**
     * Returns the same socket it received. Non-SSL sockets pass through untouched, and a null or
     * empty enabled list counts as lacking the preferred protocol.
     */
    private Socket enableTlsProtocol(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket)socket;
            boolean isEnabled = true;
            String[] enabledProtocolList = sslSocket.getEnabledProtocols();
            if (enabledProtocolList != null && enabledProtocolList.length > 0) {
                List protocolList = DeviceInfo.toList(enabledProtocolList);
                // If the preferred protocol is already enabled, the socket is left as configured.
                isEnabled = !protocolList.contains(PREFERRED_PROTOCOL);
            }

            if (isEnabled) {
                String[] supportedProtocolList = sslSocket.getSupportedProtocols();
                if (supportedProtocolList != null && supportedProtocolList.length > 0) {
                    List protocolList = DeviceInfo.toList(supportedProtocolList);
                    if (protocolList.contains(PREFERRED_PROTOCOL)) {
                        // Replaces the whole enabled list, so any other protocols enabled before
                        // are turned off and only the ENABLED_PROTOCOLS entry remains.
                        sslSocket.setEnabledProtocols(ENABLED_PROTOCOLS);
                    }
                }
            }
        }

        return socket;
    }

    @Override
    public Socket createSocket(String s, int i) throws IOException {
        // Each createSocket overload hands its arguments unchanged to the delegate and adjusts the
        // returned socket in the same way.
        return this.enableTlsProtocol(this.delegate.createSocket(s, i));
    }

    @Override
    public Socket createSocket(String s, int i, InetAddress inetAddress, int i1) throws IOException {
        return this.enableTlsProtocol(this.delegate.createSocket(s, i, inetAddress, i1));
    }

    @Override
    public Socket createSocket(InetAddress inetAddress, int i) throws IOException {
        return this.enableTlsProtocol(this.delegate.createSocket(inetAddress, i));
    }

    @Override
    public Socket createSocket(InetAddress inetAddress, int i, InetAddress inetAddress1, int i1) throws IOException {
        return this.enableTlsProtocol(this.delegate.createSocket(inetAddress, i, inetAddress1, i1));
    }

    @Override
    public Socket createSocket(Socket socket, String s, int i, boolean b) throws IOException {
        return this.enableTlsProtocol(this.delegate.createSocket(socket, s, i, b));
    }

    @Override
    public String[] getDefaultCipherSuites() {
        // Cipher suites are not filtered or reordered.
        return this.delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }

}
