/*
 * Callbacks for connection setup, each incoming packet, and closing.
 */
package socket;

public interface ConnectionListener {
    void onConnected();
    void onPacket(Packet packet);
    void closeConnection();
}
