/*
 * Returns a freshly constructed FcmOfflinePushManager on each call, and any exception thrown by
 * its constructor passes straight through.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.foody.fcm.FcmOfflinePushManager;

import java.util.concurrent.Callable;

public class FcmOfflinePushManager_Callable implements Callable<FcmOfflinePushManager> {
    @Override
    public FcmOfflinePushManager call() throws Exception {
        return new FcmOfflinePushManager();
    }
}
