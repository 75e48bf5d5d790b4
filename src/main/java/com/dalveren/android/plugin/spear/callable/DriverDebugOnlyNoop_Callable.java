/*
 * Produces a new DriverDebugOnlyNoop per call through its no-argument constructor, and nothing is
 * cached between invocations of call.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.foody.driver.driverdebugonly.service.DriverDebugOnlyNoop;

import java.util.concurrent.Callable;

public class DriverDebugOnlyNoop_Callable implements Callable<DriverDebugOnlyNoop> {
    @Override
    public DriverDebugOnlyNoop call() throws Exception {
        return new DriverDebugOnlyNoop();
    }
}
