package com.dalveren.android.plugin.spear.callable;

import com.dalveren.android.safemode.SafeModeImpl;

import java.util.concurrent.Callable;

/**
 * Returns a new SafeModeImpl on every call; nothing is cached here.
 */
public class SafeModeImpl_Callable implements Callable<SafeModeImpl> {
    @Override
    public SafeModeImpl call() throws Exception {
        return new SafeModeImpl();
    }
}
