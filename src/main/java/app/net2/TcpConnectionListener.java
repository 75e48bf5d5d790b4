/*
 * Callbacks for a successful connection and for a TCPError.
 */
package app.net2;

import com.ixtefen.tcpcore.exception.TCPError;

public interface TcpConnectionListener {

    void onConnected();

    void onError(TCPError error);
}
