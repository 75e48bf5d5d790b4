package com.dalveren.shpssdk;

/**
 * Risk types the SDK detects on the device.
 */
public enum SPSType {
    ROOT,
    EMULATOR,
    DEBUG,
    HOOK,
    INSTALL_RISK_APP
}
