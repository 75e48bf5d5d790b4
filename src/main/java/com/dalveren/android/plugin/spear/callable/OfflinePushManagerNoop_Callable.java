/*
 * Produces a new OfflinePushManagerNoop whenever call runs, and any exception from its constructor
 * propagates to the caller.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.foody.fcm.OfflinePushManagerNoop;

import java.util.concurrent.Callable;

public class OfflinePushManagerNoop_Callable implements Callable<OfflinePushManagerNoop> {
    @Override
    public OfflinePushManagerNoop call() throws Exception {
        return new OfflinePushManagerNoop();
    }
}
