/*
 * Runs on a thread, reading packets until the thread is interrupted or the connection drops, and
 * hands each packet to listener. On a drop it closes the connection if it is still open, reports
 * the connection status, and ends the loop.
 */
package socket;

import com.beetalklib.network.exception.ConnectionDroppedException;

import app.log2.Log2;

public class ReadLoop implements Runnable {
    public final Connection2 connection;
    public final PacketReader reader;
    public final MessageCallback listener;

    public ReadLoop(Connection2 connection, PacketReader reader, MessageCallback listener) {
        this.connection = connection;
        this.reader = reader;
        this.listener = listener;
    }

    public final void reportFailure() {
        listener.onStatus(connection.getStatus());
    }

    public final void dispatch(Packet packet) {
        listener.onPacketSent(packet);
    }

    public final void readLoop() {
        while (!Thread.interrupted()) {
            try {
                dispatch(reader.readPacket());
            } catch (ConnectionDroppedException e) {
                Log2.logDebug("connection dropped");
                if (connection.isOpen()) {
                    connection.closeConnection();
                }
                reportFailure();
                break;
            }
        }
    }

    @Override
    public void run() {

        try {
            readLoop();
        } catch (Exception e) {
            Log2.logException(e);
        }
    }
}
