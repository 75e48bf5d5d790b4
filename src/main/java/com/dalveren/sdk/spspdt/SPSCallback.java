package com.dalveren.sdk.spspdt;

/**
 * The older callback of the deprecated SPSSDK facade; risk-token events arrive under the device
 * fingerprint names.
 */
@Deprecated
public interface SPSCallback {
    void isReady(boolean ready);

    void pollResult(SPSType riskType);

    void spsLog(int priority, String msg);

    void onGetDeviceFingerprintSuccess(String deviceFingerPrint);

    void onGetDeviceFingerprintFail(int code, String error);

    void onVerifyCertificationFail(String error);
}
