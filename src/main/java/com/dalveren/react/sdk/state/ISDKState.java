/*
 * Service contract for asking whether the SDK is ready and for registering a callback that runs
 * once initialisation completes.
 */
package com.dalveren.react.sdk.state;

import remote.EndPointGetter;

public interface ISDKState {
    boolean isSDKReady();

    void setSDKInitListener(EndPointGetter endPointGetter);
}
