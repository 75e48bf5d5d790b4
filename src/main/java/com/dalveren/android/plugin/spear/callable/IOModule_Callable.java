/*
 * Supplies a fresh IOModule per call through its no-argument constructor.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.apm.io.IOModule;

import java.util.concurrent.Callable;

public class IOModule_Callable implements Callable<IOModule> {
    @Override
    public IOModule call() throws Exception {
        return new IOModule();
    }
}
