package com.dalveren.szconfigurationcenter.network;

/**
 * Receives the config centre's response body (CommonNetApi.requestConfigData).
 */
public interface CommonNetworkCallback {

    /**
     * fromNet is true when the content came from the network rather than a local copy.
     */
    void onData(String content, boolean fromNet);
}
