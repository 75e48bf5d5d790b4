/*
 * Static log entry points that each initialize logging lazily through LogConfig2, drop the call
 * when logging is disabled, expand printf-style arguments with String.format and forward to a
 * Logger2 level. When verbose is set, every level is written through Logger2.info. Trace messages
 * are written only when verbose or debug mode is on, and a failure while formatting or writing is
 * caught and reported to Android's Log instead of reaching the caller.
 */
package app.logging4;

import android.util.Log;

import app.logging5.Logger2;

public class LogCore {
    static {
        try {
            System.loadLibrary("c++_shared");
            System.loadLibrary("marsxlog");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    };
    /**
     * Volatile so a change made by one thread is seen by the others.
     */
    public static volatile boolean needInit = true;

    /**
     * Both the overall switch and the log switch must be on.
     */
    public static boolean isLoggable(){
        boolean enabled = LogConfig2.getInstance().isEnabled();
        boolean logEnabled = LogConfig2.getInstance().isLogEnabled();
        if (!enabled){
            return false;
        }
        if(!logEnabled){
            return false;
        }
        return true;
    }

    public static void trace(String tag, String message, Object... args) {
        printTrace(tag, message, args);
    }

    public static void printTrace(String tag, String message, Object... args) {
        ensureInit();
        if (!isLoggable()){
            return;
        }
        try {
            // Without verbose or debug mode, trace calls are discarded after initialization.
            if (LogConfig2.getInstance().isVerbose() || LogConfig2.getInstance().isDebugMode()) {
                // With no arguments the message is logged as-is, so a literal '%' needs no
                // escaping; with arguments a bad format throws and is caught below.
                if (null != args && args.length > 0) {
                    message = String.format(message, args);
                }
                if (LogConfig2.getInstance().isVerbose()) {
                    Logger2.info(tag, message);
                } else if (LogConfig2.getInstance().isDebugMode()) {
                    Logger2.debug(tag, message);
                }
            }
        } catch (Throwable e) {
            Log.i("MLog", e.toString());
        }
    }

    public static void debug(String tag, String message, Object... args) {
       printDebug(tag, message, args);
    }

    public static void printDebug(String tag, String message, Object... args) {
        ensureInit();
        if (!isLoggable()){
            return;
        }
        try {
            if (null != args && args.length > 0) {
                message = String.format(message, args);
            }
            if (LogConfig2.getInstance().isVerbose()) {
                Logger2.info(tag, message);
            } else {
                Logger2.debug(tag, message);
            }
        } catch (Throwable e) {
            Log.i("MLog", e.toString());
        }
    }

    public static void info(String tag, String message, Object... args) {
        printInfo(tag, message, args);
    }

    public static void printInfo(String tag, String message, Object... args) {
        ensureInit();
        if (!isLoggable()){
            return;
        }
        try {
            String msg = message;
            if (null != args && args.length > 0) {
                msg = String.format(message, args);
            }
            Logger2.info(tag, msg);
        } catch (Throwable e) {
            Log.i("MLog", e.toString());
        }
    }

    /**
     * The flag is cleared before init runs so later calls skip initialization while it is in
     * progress.
     */
    public static void ensureInit() {
        if (!needInit) {
            return;
        }
        needInit = false;
        try {
            LogConfig2.getInstance().init();
            needInit = false;
        } catch (Throwable t) {
            // Allow another attempt on the next log call
            needInit = true;
            Log.w("Mlog Exception", t.getMessage());
            return;
        }
    }

    /**
     * Unlike the other levels, warn has no separate print method and does its work directly.
     */
    public static void warn(String tag, String message, Object... args) {
        ensureInit();
        if (!isLoggable()){
            return;
        }
        try {
            if (null != args && args.length > 0) {
                message = String.format(message, args);
            }
            if (LogConfig2.getInstance().isVerbose()) {
                Logger2.info(tag, message);
            } else {
                Logger2.warn(tag, message);
            }
        } catch (Throwable e) {
            Log.i("MLog", e.toString());
        }
    }

    public static void error(String tag, String message, Object... args) {
        printError(tag, message, args);
    }

    public static void printError(String tag, String message, Object... args) {
        ensureInit();
        if (!isLoggable()){
            return;
        }
        try {
            if (null != args && args.length > 0) {
                message = String.format(message, args);
            }
            if (LogConfig2.getInstance().isVerbose()) {
                Logger2.info(tag, message);
            } else {
                Logger2.error(tag, message);
            }
        } catch (Throwable e) {
            Log.i("MLog", e.toString());
        }
    }
}
