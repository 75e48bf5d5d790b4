/*
 * Hands back a newly constructed ReactNoopImpl on each call, and instances are never cached.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.android.react.service.ReactNoopImpl;

import java.util.concurrent.Callable;

public class ReactNoopImpl_Callable implements Callable<ReactNoopImpl> {
    @Override
    public ReactNoopImpl call() throws Exception {
        return new ReactNoopImpl();
    }
}
