/*
 * Supplies a new PopManager per call, and any exception from its constructor propagates out of
 * call.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.foody.driver.popmanager.manager.PopManager;

import java.util.concurrent.Callable;

public class PopManager_Callable implements Callable<PopManager> {
    @Override
    public PopManager call() throws Exception {
        return new PopManager();
    }
}
