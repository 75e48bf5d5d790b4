package transport;

import com.ixtefen.tcpcore.exception.TCPError;

/**
 * What a TcpChannel reports: each frame read from the connection, a frame that could not be sent,
 * and the connection coming up, dropping or failing.
 */
public interface ChannelListener {

    void onPush(TcpMessage response);

    void onDisconnected(String msg);

    void onSendFailed(TcpMessage msg);

    void onConnected(String msg);

    void onConnectFailed(String msg, TCPError tcpError);
}
