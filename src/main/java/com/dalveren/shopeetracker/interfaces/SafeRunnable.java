package com.dalveren.shopeetracker.interfaces;

import com.dalveren.shopeetracker.utils.Logger;

/** A task on the tracker's executors whose failure is logged instead of ending its thread. */
public interface SafeRunnable extends Runnable {

    void safeRun();

    @Override
    default void run() {
        try {
            safeRun();
        } catch (Throwable t) {
            Logger.error(t);
        }
    }

    static Runnable wrap(Runnable runnable) {
        return (SafeRunnable) runnable::run;
    }
}
