/*
 * Returns a newly built PopManagerNoop each time call is invoked, with no caching between calls.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.android.popmanager.PopManagerNoop;

import java.util.concurrent.Callable;

public class PopManagerNoop_Callable implements Callable<PopManagerNoop> {
    @Override
    public PopManagerNoop call() throws Exception {
        return new PopManagerNoop();
    }
}
