/*
 * Same callbacks as ConnectionListener, plus onPing carrying a long value.
 */
package socket;

public interface ExtendedConnectionListener {
    void onConnected();
    void onPacket(Packet packet);
    void onPing(long millies);
    void closeConnection();

}
