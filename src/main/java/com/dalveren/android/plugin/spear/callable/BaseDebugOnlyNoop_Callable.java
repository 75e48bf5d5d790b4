/*
 * Each call builds a fresh BaseDebugOnlyNoop with its no-argument constructor, and any constructor
 * exception propagates out of call.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.android.debugonly.service.BaseDebugOnlyNoop;

import java.util.concurrent.Callable;

public class BaseDebugOnlyNoop_Callable implements Callable<BaseDebugOnlyNoop> {
    @Override
    public BaseDebugOnlyNoop call() throws Exception {
        return new BaseDebugOnlyNoop();
    }
}
