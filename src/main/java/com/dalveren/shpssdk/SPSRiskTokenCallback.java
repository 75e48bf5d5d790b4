package com.dalveren.shpssdk;

/**
 * Receives the risk token of an asynchronous request.
 */
public interface SPSRiskTokenCallback {
    void onResult(String token);
}
