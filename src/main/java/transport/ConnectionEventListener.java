package transport;

/**
 * A listener of the connection's own events. TcpClientListener adds to it the error-to-status hook
 * that the reconnect policy asks.
 */
public interface ConnectionEventListener {
}
