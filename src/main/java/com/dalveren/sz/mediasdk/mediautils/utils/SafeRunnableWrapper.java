package com.dalveren.sz.mediasdk.mediautils.utils;

import app.logging.CrashLogger;

/**
 * Runs a task so that an exception it throws is logged instead of ending the thread it runs on.
 */
public class SafeRunnableWrapper implements Runnable {

    public final Runnable runnable;

    public SafeRunnableWrapper(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        try {
            runnable.run();
        } catch (Exception e) {
            CrashLogger.logException(e, "SafeRunnableWrapper");
        }
    }
}
