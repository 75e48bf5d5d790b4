/*
 * Implements the SDK state contract by delegating both calls to the ReactSDK singleton's readiness
 * flag and init listener registration.
 */
package com.dalveren.react.sdk.state;

import remote.Connection2;
import remote.EndPointGetter;

import com.dalveren.react.sdk.ReactSDK;

public class SDKStateImpl implements ISDKState {
    @Override
    public boolean isSDKReady() {
        return ReactSDK.INSTANCE.isReady();
    }

    @Override
    public void setSDKInitListener(final EndPointGetter endPointGetter) {
        // Adapts the no-argument init callback to the endpoint callback by passing it a
        // Connection2 built with -1.
        ReactSDK.INSTANCE.addInitListener(() -> endPointGetter.onResult(new Connection2(-1)));
    }
}
