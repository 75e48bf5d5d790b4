/*
 * Extends Runnable with a second entry point, safeRun, that implementers must provide.
 */
package com.dalveren.monitor;

public interface MonitorRunnable extends Runnable {
    @Override
    void run();

    void safeRun();

}
