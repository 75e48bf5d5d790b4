package cn.zenbedex.android.shell;

import android.content.Context;

/**
 * Stand-in for the ZenbeDex device-risk SDK (an anti-fraud fingerprint service, not rebuilt and
 * not served). Nothing in the app initializes it, so it stays uninitialized: its status is
 * STATUS_UNINIT and onEvent collects no blackbox (null), as the SDK does before init.
 */
public final class FMAgent {
    public static final String STATUS_SUCCESSFUL = "successful";
    public static final String STATUS_COLLECTING = "collecting";
    public static final String STATUS_FAILED = "failed";
    public static final String STATUS_LOADING = "loading";
    public static final String STATUS_PROFILING = "profiling";
    public static final String STATUS_UNINIT = "uninit";

    private FMAgent() {
    }

    public static String getInitStatus() {
        return STATUS_UNINIT;
    }

    public static String onEvent(Context context) {
        return null;
    }
}
