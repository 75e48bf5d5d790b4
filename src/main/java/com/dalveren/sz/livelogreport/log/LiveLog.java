/*
 * Static logging front end that sends formatted messages to MMCLog. Each level method first runs
 * initMMCLog, then returns early unless canWriteLog passes, formats the message and picks an
 * MMCLog level. Any Throwable along the way goes to the Android log at info level instead. When
 * LiveLogConfig's open-log-level flag is on, verbose, warn and error messages are all written at
 * info. The one-letter methods only delegate to the named ones.
 */
package com.dalveren.sz.livelogreport.log;

import android.util.Log;

public class LiveLog {

    static {
        // A failure to load either library is printed and ignored; LiveLogConfig.initMMClog may
        // try loading them again.
        try {
            System.loadLibrary("c++_shared");
            System.loadLibrary("mmcxlog");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
    public static final String TAG = "LiveLog";
    /**
     * Separate from LiveLogConfig's own flag of the same name; this one only stops repeated calls
     * into initMMClog.
     */
    public static volatile boolean mNeedInit = true;
    /**
     * Starts at -1, so canWriteLog refuses every message until setReportLevel is given a positive
     * level.
     */
    public static int sReportLevel = -1;

    public static void v(String tag, String format, String project, Object... objects) {
        initMMCLog();
        if (!canWriteLog()) {
            return;
        }

        try {
            boolean useVerbose;

            // Formatting runs only when arguments are passed: v(tag, "n=%d", p, 3) logs "n=3",
            // while a call with no arguments logs the format text unchanged, percent signs
            // included.
            if (objects != null && objects.length > 0) {
                format = String.format(format, objects);
            }

            useVerbose = !LiveLogConfig.getInstance().isOpenLogLevel();
            if (useVerbose) {
                MMCLog.v(tag, format, project);
            } else {
                MMCLog.i(tag, format, project);
            }
        } catch (Throwable t) {
            Log.i(tag, t.toString());
        }
    }

    public static void d(String tag, String format, String project, Object... objects) {
        debug(tag, format, project, objects);
    }

    public static void debug(String tag, String format, String project, Object... objects) {
        initMMCLog();
        if (!canWriteLog()) {
            return;
        }

        try {
            // Writes only when open log level or console log is on; when both are on, open log
            // level wins and the message goes out at info rather than debug.
            if (LiveLogConfig.getInstance().isOpenLogLevel() || LiveLogConfig.getInstance().getOpenConsoleLog()) {
                if (objects != null && objects.length > 0) {
                    format = String.format(format, objects);
                }
                if (LiveLogConfig.getInstance().isOpenLogLevel()) {
                    MMCLog.i(tag, format, project);
                } else if (LiveLogConfig.getInstance().getOpenConsoleLog()) {
                    MMCLog.d(tag, format, project);
                }
            }
        } catch (Throwable t) {
            Log.i(tag, t.toString());
        }
    }

    public static void i(String tag, String format, String project, Object... objects) {
        info(tag, format, project, objects);
    }

    public static void info(String tag, String format, String project, Object... objects) {
        initMMCLog();
        if (!canWriteLog()) {
            return;
        }

        try {
            if (objects != null && objects.length > 0) {
                format = String.format(format, objects);
            }

            MMCLog.i(tag, format, project);

        } catch (Throwable t) {
            Log.i(tag, t.toString());
        }
    }

    public static void w(String tag, String format, String project, Object... objects) {
        warn(tag, format, project, objects);
    }

    public static void warn(String tag, String format, String project, Object... objects) {
        initMMCLog();
        if (!canWriteLog()) {
            return;
        }

        try {

            if (objects != null && objects.length > 0) {
                format = String.format(format, objects);
            }

            // Warnings keep warn level only while open log level is off; otherwise they go out at
            // info.
            boolean useError = !LiveLogConfig.getInstance().isOpenLogLevel();
            if (useError) {
                MMCLog.w(tag, format, project);
            } else {
                MMCLog.i(tag, format, project);
            }
        } catch (Throwable t) {
            Log.i(tag, t.toString());
        }
    }

    public static void e(String tag, String format, String project, Object... objects) {
        error(tag, format, project, objects);
    }

    public static void error(String tag, String format, String project, Object... objects) {
        initMMCLog();
        if (!canWriteLog()) {
            return;
        }

        try {

            if (objects != null && objects.length > 0) {
                format = String.format(format, objects);
            }

            boolean useError = !LiveLogConfig.getInstance().isOpenLogLevel();
            if (useError) {
                MMCLog.e(tag, format, project);
            } else {
                MMCLog.i(tag, format, project);
            }
        } catch (Throwable t) {
            Log.i(tag, t.toString());
        }
    }

    public static void initMMCLog() {
        if (!mNeedInit) {
            return;
        }
        // The flag is cleared before the call so that concurrent or nested log calls skip
        // initialization; if initMMClog throws, the flag is set back to true so the next log call
        // calls it again.
        mNeedInit = false;
        try {
            LiveLogConfig.getInstance().initMMClog();
            mNeedInit = false;
        } catch (Throwable t) {
            mNeedInit = true;
            Log.w(TAG, t.getMessage());
        }
    }

    public static boolean canWriteLog() {
        Log.d(TAG, "canWriteLog, sReportLevel = " + sReportLevel);
        // Both gates must pass: a report level above 0 and LiveLogConfig's canWriteLog flag.
        if (sReportLevel <= 0) {
            return false;
        }

        return LiveLogConfig.getInstance().canWriteLog();
    }

    public static void setReportLevel (int level) {
        Log.d(TAG, "setReportLevel: " + level);
        sReportLevel = level;
    }
}
