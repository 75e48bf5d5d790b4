package com.dalveren.shpssdk.model;

import com.dalveren.shpssdk.SPSRiskTokenCallback;

import java.util.UUID;

/**
 * One pending asynchronous risk-token request: its callback, its id, and how many milliseconds it
 * may wait for a fresh token.
 */
public class RiskTokenRequest {
    public final SPSRiskTokenCallback callback;
    public final int limit;
    public final String requestId = UUID.randomUUID().toString();

    public RiskTokenRequest(SPSRiskTokenCallback callback, int limit) {
        this.callback = callback;
        this.limit = limit;
    }

    public SPSRiskTokenCallback getCallback() {
        return callback;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getLimit() {
        return limit;
    }
}
