/*
 * Sends network-monitor logging to AppLogger, prefixing each message with the |NetworkMonitor|
 * marker. The three throwable methods differ in the two flags they pass with the exception.
 */
package app.networkmonitor;

import androidx.annotation.NonNull;

import app.logging3.AppLogger;

public class NetworkLog {

    public static boolean initialized;

    public static void init() {
        if (!initialized) {
            initialized = true;
        }
    }

    /**
     * Unlike debug, the tag is left out of the logged text.
     */
    public static void info(String tag, @NonNull String msg) {
        init();
        AppLogger.logObject("|NetworkMonitor|" + msg);
    }

    public static void debug(String tag, String msg) {
        init();
        AppLogger.verbose("|NetworkMonitor|" + tag + "| " + msg);
    }

    public static void warn(Throwable ex, @NonNull String msg) {
        init();
        // isLoggable always returns true, so both flags here are false, while errorReported passes
        // false and true.
        AppLogger.logThrowable(ex, "|NetworkMonitor|" + msg, !isLoggable(), false);
    }

    public static void errorSilent(Throwable ex, @NonNull String msg) {
        init();
        AppLogger.logThrowable(ex, "|NetworkMonitor|" + msg, false, true);
    }

    public static void errorReported(Throwable ex, @NonNull String msg) {
        init();
        AppLogger.logThrowable(ex, "|NetworkMonitor|" + msg, !isLoggable(), true);
    }

    public static boolean isLoggable() {
        return true;
    }


}
