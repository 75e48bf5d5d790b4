/*
 * Connection listener that can also map a TCPError to a TcpStatus.
 */
package app.net2;

import com.ixtefen.tcpcore.exception.TCPError;

import transport.ConnectionEventListener;

public interface TcpClientListener extends ConnectionEventListener, TcpConnectionListener {

    TcpStatus resolveError(TCPError ex);

}
