package event;

import android.os.Handler;
import android.util.Log;

import encoder.EncoderErrorListener;
import stream.PushListener;

/**
 * Stand-in for the live-push engine's event notifier (the engine is not in the project): hands
 * each event code to the listener on the handler's thread. A source's start or error is logged.
 */
public class PushEventNotifier implements EncoderErrorListener {
    public final Handler handler;
    public PushListener listener;

    public PushEventNotifier(Handler handler) {
        this.handler = handler;
    }

    public void setListener(PushListener listener) {
        this.listener = listener;
    }

    public void notifyEvent(final int code) {
        handler.post(() -> {
            PushListener current = listener;
            if (current != null) {
                current.onPushEvent(code, null);
            }
        });
    }

    @Override
    public void onStart(int code) {
        Log.d("PushEventNotifier", "source started " + code);
    }

    @Override
    public void onError(int code) {
        Log.w("PushEventNotifier", "source failed " + code);
    }
}
