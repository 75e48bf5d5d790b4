package com.dalveren.sdk.spspdt;

/**
 * Risk types reported by the SDK.
 */
@Deprecated
public enum SPSType {
    /**
     * Safe
     */
    SAFETY,
    /**
     * unInitialized
     */
    UNINIT,
    /**
     * Root
     */
    ROOT,
    /**
     * emulator
     */
    EMULATOR,
    /**
     * debug
     */
    DEBUG,
    /**
     * hook
     */
    HOOK,
    /**
     * risk app
     */
    INSTALL_RISK_APP
}
