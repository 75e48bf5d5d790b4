/*
 * Forwards log messages, each at a fixed android.util.Log priority, to spsLog on the
 * RiskTokenManager2 singleton.
 */
package com.dalveren.shpssdk.device;

import com.dalveren.shpssdk.util.StringDecoder;

public class LogUtils {
    public static void logAssert() {
        RiskTokenManager2.getInstance()
                .spsLog(
                        android.util.Log.ASSERT,
                        StringDecoder.decode(
                                "",
                                ""));
    }

    public static void errorThrowable(Throwable e) {
        try {
            // The throwable's full stack trace text becomes the message, and any failure while
            // logging is caught so callers never see it.
            logError(android.util.Log.getStackTraceString(e));
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    public static void warnThrowable(Throwable e) {
        try {
            logWarn(android.util.Log.getStackTraceString(e));
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Unlike the throwable variants, these direct calls are not wrapped, so an error from
     * getInstance or spsLog reaches the caller.
     */
    public static void logError(String message) {
        RiskTokenManager2.getInstance().spsLog(android.util.Log.ERROR, message);
    }

    public static void logWarn(String message) {
        RiskTokenManager2.getInstance().spsLog(android.util.Log.WARN, message);
    }

    public static void logDebug(String message) {
        RiskTokenManager2.getInstance().spsLog(android.util.Log.DEBUG, message);
    }

    public static void logVerbose(String message) {
        RiskTokenManager2.getInstance().spsLog(android.util.Log.VERBOSE, message);
    }
}
