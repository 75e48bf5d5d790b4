/*
 * Process-wide handler that PriorityThreadFactory installs on each thread it creates. It forwards
 * the thread and throwable to an optional listener and then logs the exception text. The single
 * instance is created eagerly in the static initializer of its nested holder class.
 */
package com.dalveren.shpssdk.concurrent;

import android.util.Log;

import androidx.annotation.NonNull;

import com.dalveren.shpssdk.util.StringDecoder;

public class UncaughtHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = UncaughtHandler.class.getSimpleName();

    public static UncaughtHandler getInstance() {
        return UncaughtHandler.Holder.getInstance();
    }

    private UncaughtHandler() {
    }

    /**
     * The field is neither volatile nor synchronized, so worker threads may not see a newly set
     * listener at once; null turns forwarding off.
     */
    public UncaughtHandler.UncaughtListener listener;

    @Override
    public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
        if (listener != null) {
            // The listener runs before the log call, so a listener that throws skips the log line.
            listener.onUncaughtException(t, e);
        }
        Log.e(TAG, StringDecoder.decode("031B151703101F02320E161306021E1818", "vuvvvwwvw") + e.toString());
    }

    public void setListener(UncaughtListener listener) {
        this.listener = listener;
    }

    public static final class Holder {
        public static final UncaughtHandler INSTANCE;

        public static UncaughtHandler getInstance() {
            return INSTANCE;
        }

        static {
            INSTANCE = new UncaughtHandler();
        }
    }

    public interface UncaughtListener {
        void onUncaughtException(Thread t, Throwable e);
    }
}
