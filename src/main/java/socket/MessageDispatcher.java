/*
 * Moves MessageCallback calls onto the thread of the given Looper. Each callback posts a Message
 * whose what code names the event: 0 sent, 1 received, 2 progress, 3 status, 4 error.
 * handleMessage then runs on that looper and calls the same method on listener. Packets travel in
 * obj and integers in arg1 and arg2.
 */
package socket;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MessageDispatcher extends Handler implements MessageCallback {

    public final MessageCallback listener;

    public MessageDispatcher(Looper looper, MessageCallback listener) {
        super(looper);
        this.listener = listener;
    }

    @Override
    public void onError(int status) {
        // handleMessage reads the value from arg1
        obtainMessage(4, status, 0).sendToTarget();
    }

    @Override
    public void onPacketReceived(Packet packet) {
        obtainMessage(1, packet).sendToTarget();
    }


    @Override
    public void onPacketSent(Packet packet) {
        obtainMessage(0, packet).sendToTarget();
    }

    @Override
    public void onStatus(int status) {
        // handleMessage reads the value from arg1
        obtainMessage(3, status, 0).sendToTarget();
    }

    @Override
    public void onProgress(int sent, int total) {
        // sent goes in arg1 and total in arg2, the same order handleMessage passes them back to
        // listener.
        obtainMessage(2, sent, total).sendToTarget();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Packet messages with a null obj are dropped, so listener never gets a null
                // packet from this dispatcher.
                if (msg.obj != null) {
                    Packet packet = (Packet) msg.obj;
                    listener.onPacketSent(packet);
                }
                break;
            case 1:
                if (msg.obj != null) {
                    Packet packet = (Packet) msg.obj;
                    listener.onPacketReceived(packet);
                }
                break;
            case 2:
                listener.onProgress(msg.arg1, msg.arg2);
                break;
            case 3:
                listener.onStatus(msg.arg1);
                break;
            case 4:
                listener.onError(msg.arg1);
                break;
        }

    }
}
