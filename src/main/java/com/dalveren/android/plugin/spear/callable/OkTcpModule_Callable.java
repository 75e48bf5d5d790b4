/*
 * Creates a fresh OkTcpModule on each call through its no-argument constructor.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.apm.oktcp.OkTcpModule;

import java.util.concurrent.Callable;

public class OkTcpModule_Callable implements Callable<OkTcpModule> {
    @Override
    public OkTcpModule call() throws Exception {
        return new OkTcpModule();
    }
}
