package com.dalveren.sz.mediasdk.mediautils.utils;

import android.util.Log;

/**
 * Runs a task and logs instead of throwing any Exception it raises, so a failing background task
 * does not take its worker thread down.
 */
public class SafeRunnableWrapper implements Runnable {

    public final Runnable task;

    public SafeRunnableWrapper(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (Exception e) {
            Log.e("SafeRunnableWrapper", "task failed", e);
        }
    }
}
