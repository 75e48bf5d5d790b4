package event;

import android.os.Handler;
import android.util.Log;

import codec.StatusListener;
import stream.PushListener;

/**
 * Stand-in for the live-push engine's encoder status notifier (the engine is not in the project):
 * it logs each encoder status; none is an event the listener acts on.
 */
public class PushStatusNotifier implements StatusListener {
    private static final String TAG = "PushStatusNotifier";
    public final Handler handler;
    public PushListener listener;

    public PushStatusNotifier(Handler handler) {
        this.handler = handler;
    }

    public void setListener(PushListener listener) {
        this.listener = listener;
    }

    @Override
    public void onEncoderCreated(int track, int type) {
        Log.d(TAG, "encoder created " + track + " " + type);
    }

    @Override
    public void onEncoderCreateFailed(int track, int type) {
        Log.w(TAG, "encoder create failed " + track + " " + type);
    }

    @Override
    public void onEncoderStarted(int track) {
        Log.d(TAG, "encoder started " + track);
    }

    @Override
    public void onEncoderStartFailed(int track) {
        Log.w(TAG, "encoder start failed " + track);
    }

    @Override
    public void onEncoderRestarted(int track) {
        Log.d(TAG, "encoder restarted " + track);
    }

    @Override
    public void onEncoderRestartFailed(int track) {
        Log.w(TAG, "encoder restart failed " + track);
    }

    @Override
    public void onEncodeFailed(int track) {
        Log.w(TAG, "encode failed " + track);
    }

    @Override
    public void onSoftwareFallback(int type) {
        Log.d(TAG, "software encoder " + type);
    }

    @Override
    public void onHardwareFallback() {
        Log.d(TAG, "hardware encoder");
    }
}
