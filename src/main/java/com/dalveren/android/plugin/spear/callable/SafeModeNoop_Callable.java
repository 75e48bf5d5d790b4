package com.dalveren.android.plugin.spear.callable;

import com.dalveren.android.safemode.SafeModeNoop;

import java.util.concurrent.Callable;

/**
 * Returns a new SafeModeNoop on every call; nothing is cached here.
 */
public class SafeModeNoop_Callable implements Callable<SafeModeNoop> {
    @Override
    public SafeModeNoop call() throws Exception {
        return new SafeModeNoop();
    }
}
