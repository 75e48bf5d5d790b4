package com.dalveren.shpssdk.model;

/**
 * Stand-in for the security SDK's settings that its native library carries (not in the project,
 * served by no registry): how long a token upload waits for the collectors, in milliseconds.
 */
public final class RiskSettings {
    public static final long COLLECT_TIMEOUT_MILLIS = 5000L;

    private RiskSettings() {
    }

    public static long getTimeoutMillis() {
        return COLLECT_TIMEOUT_MILLIS;
    }
}
