package com.dalveren.shpssdk;

/**
 * Receives the SDK's readiness, poll results, risk-token outcomes and its log lines.
 */
public interface SPSCallback {
    void isReady(boolean ready);

    void pollResult(SPSType riskType);

    void spsLog(int priority, String msg);

    void onGetRiskTokenSuccess(String token);

    void onGetRiskTokenFail(int code, String error);

    void onVerifyCertificationFail(String error);
}
