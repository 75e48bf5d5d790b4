/*
 * Returns a fresh RouterService per call, and exceptions from its constructor surface from call.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.android.router.impl.RouterService;

import java.util.concurrent.Callable;

public class RouterService_Callable implements Callable<RouterService> {
    @Override
    public RouterService call() throws Exception {
        return new RouterService();
    }
}
