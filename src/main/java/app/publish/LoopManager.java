/*
 * Runs one background HandlerThread and posts messages to it through a Handler on that thread's
 * looper, with the caller's callback handling them. The constructor starts the thread, and the
 * send and remove methods use the handler directly.
 */
package app.publish;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class LoopManager {

    public Handler handler;
    public HandlerThread thread;

    public LoopManager(Handler.Callback callback) {
        start(callback);
    }

    public boolean isRunning() {
        return thread != null && thread.isAlive() && handler != null;
    }

    public void removeMessages(int what) {
        handler.removeMessages(what);
    }

    public void sendEmpty(int what) {
        handler.sendEmptyMessage(what);
    }

    public void sendMessage(Message msg) {
        handler.sendMessage(msg);
    }

    public void sendEmptyDelayed(int what, long delayMillis) {
        handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public void start(Handler.Callback callback) {
        // A call made while the thread is alive does nothing, so the first callback stays in
        // place.
        if (!isRunning()) {
            String threadName = "SZTrackingLoopManager" + System.currentTimeMillis();
            thread = new HandlerThread(threadName);
            thread.start();
            handler = new Handler(thread.getLooper(), callback);
        }
    }
}
