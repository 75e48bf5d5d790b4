/*
 * Constructs and returns a fresh NetworkService on every call, and no instance is shared between
 * calls.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.android.network.impl.NetworkService;

import java.util.concurrent.Callable;

public class NetworkService_Callable implements Callable<NetworkService> {
    @Override
    public NetworkService call() throws Exception {
        return new NetworkService();
    }
}
