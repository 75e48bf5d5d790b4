/*
 * Callbacks for packet traffic, status and error codes, and send progress.
 */
package socket;

public interface MessageCallback {
    void onError(int status);

    void onPacketReceived(Packet packet);

    void onPacketSent(Packet packet);

    void onStatus(int status);

    void onProgress(int sent, int total);
}
