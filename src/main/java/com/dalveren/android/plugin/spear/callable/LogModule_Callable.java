/*
 * Returns a new LogModule per call, and constructor exceptions surface from call.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.apm.log.LogModule;

import java.util.concurrent.Callable;

public class LogModule_Callable implements Callable<LogModule> {
    @Override
    public LogModule call() throws Exception {
        return new LogModule();
    }
}
