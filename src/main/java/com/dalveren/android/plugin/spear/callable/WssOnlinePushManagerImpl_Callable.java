/*
 * Supplies a freshly constructed WssOnlinePushManagerImpl on every call, and any exception from
 * its constructor passes through to the caller.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.foody.push.core.WssOnlinePushManagerImpl;

import java.util.concurrent.Callable;

public class WssOnlinePushManagerImpl_Callable implements Callable<WssOnlinePushManagerImpl> {
    @Override
    public WssOnlinePushManagerImpl call() throws Exception {
        return new WssOnlinePushManagerImpl();
    }
}
