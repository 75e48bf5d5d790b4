/*
 * Builds and returns a fresh PushMessageService on every call through its no-argument constructor,
 * without reuse.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.foody.push.service.PushMessageService;

import java.util.concurrent.Callable;

public class PushMessageService_Callable implements Callable<PushMessageService> {
    @Override
    public PushMessageService call() throws Exception {
        return new PushMessageService();
    }
}
