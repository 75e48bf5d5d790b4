/*
 * Each call yields a newly constructed NetworkStatusImpl from its no-argument constructor, and
 * nothing is kept between calls.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.android.network.impl.NetworkStatusImpl;

import java.util.concurrent.Callable;

public class NetworkStatusImpl_Callable implements Callable<NetworkStatusImpl> {
    @Override
    public NetworkStatusImpl call() throws Exception {
        return new NetworkStatusImpl();
    }
}
