package com.dalveren.shpssdk.device;

import android.content.Context;

/**
 * Stand-in for the security SDK's hook detector, whose checks run in its native library (not in
 * the project, served by no registry). It finds nothing.
 */
public final class EnvironmentDetector {
    private static final EnvironmentDetector INSTANCE = new EnvironmentDetector();

    public static EnvironmentDetector getInstance() {
        return INSTANCE;
    }

    public boolean runDetection(Context context) {
        return false;
    }
}
