/*
 * Wraps an optional existing Looper.Observer so that each message dispatch start and end is
 * reported to the LooperRecorder registered for the current thread in
 * LooperMonitor.observeRecords, then forwarded to the wrapped observer. Recorder calls run first
 * and regardless of the skip flag. If the wrapped observer throws from any callback, skip is set,
 * the message is logged, and this proxy stops forwarding to it for good.
 */
package com.dalveren.apm.looper.observer.v2;

import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

import com.dalveren.apm.base.log.ApmLog;
import com.dalveren.apm.looper.LooperMonitor;
import com.dalveren.apm.looper.recorders.LooperRecorder;

public class LooperObserverProxy implements Looper.Observer {

    public static final String TAG = "LooperObserverProxy";

    /**
     * Token returned when no wrapped observer exists or it has failed, so callers never receive
     * null from messageDispatchStarting.
     */
    public static final Object notNull = new Object();

    public Looper.Observer origin = null;

    /**
     * Volatile so a failure recorded on one thread is seen by other threads calling the same
     * proxy.
     */
    public volatile boolean skip = false;

    public LooperObserverProxy(@Nullable Object origin) {
        if (origin != null) {
            // Throws ClassCastException here if the supplied object is not a Looper.Observer.
            this.origin = (Looper.Observer) origin;
        }
    }

    @Override
    public void dispatchingThrewException(
            @Nullable Object token,
            @Nullable Message message,
            @Nullable Exception exception
    ) {
        if (!skip) {
            try {
                if (origin != null) {
                    origin.dispatchingThrewException(token, message, exception);
                }
            } catch (Throwable thr) {
                skip = true;
                ApmLog.INSTANCE.e(TAG, thr.getMessage());
            }
        }
    }

    @Nullable
    @Override
    public Object messageDispatchStarting() {
        // Lookup is by thread id, so only threads with a recorder in observeRecords are timed;
        // others pass straight through.
        LooperRecorder recorder = LooperMonitor.observeRecords
                .get(Thread.currentThread().getId());
        if (recorder != null) {
            recorder.messageDispatchStaring();
        }
        if (!skip) {
            try {
                if (origin != null) {
                    return origin.messageDispatchStarting();
                }
            } catch (Throwable thr) {
                skip = true;
                ApmLog.INSTANCE.e(TAG, thr.getMessage());
            }
        }
        return notNull;
    }

    @Override
    public void messageDispatched(@Nullable Object token, Message message) {
        LooperRecorder recorder = LooperMonitor.observeRecords
                .get(Thread.currentThread().getId());
        if (recorder != null) {
            // The end hook runs even after skip is set, keeping recorder start and end calls
            // paired.
            recorder.messageDispatchEnd(message);
        }

        if (!skip) {
            try {
                if (origin != null) {
                    origin.messageDispatched(token, message);
                }
            } catch (Throwable thr) {
                skip = true;
                ApmLog.INSTANCE.e(TAG, thr.getMessage());
            }
        }
    }
}
