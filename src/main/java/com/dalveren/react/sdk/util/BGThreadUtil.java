/*
 * Runs tasks on one shared background thread, either immediately or after a delay in milliseconds.
 * Because there is a single worker thread, posted tasks never run concurrently with each other.
 */
package com.dalveren.react.sdk.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.alert.DevAlert;

public class BGThreadUtil {
    public static ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public static void post(Runnable call) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Catches Exception so a failing task is logged under the BRIDGE tag instead of
                // escaping into the executor; Error subclasses still propagate.
                try {
                    call.run();
                } catch (Exception e) {
                    DevAlert.logThrowable("BRIDGE", e);
                }
            }
        });
    }

    public static void postDelayed(Runnable call, long delay) {
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    call.run();
                } catch (Exception e) {
                    // Without this catch, an exception in a scheduled task would be held in the
                    // unread ScheduledFuture and never reported.
                    DevAlert.logThrowable("BRIDGE", e);
                }
            }
        }, delay, TimeUnit.MILLISECONDS);
    }
}
