/*
 * Routes tag-and-message log calls through one swappable LogSink held in the static activeSink
 * field, which the logging and configuration methods read before doing anything. Each level method
 * first asks the sink for its level and formats the message only when it passes. It then hands the
 * message to the sink with the process id, the calling thread id and the main thread id. Flush,
 * raw writes and the file, level and console settings are forwarded unchanged with address 0. The
 * class starts with a sink that prints to Android's Log and filters by the static level field, and
 * setActiveSink can replace it.
 */
package app.logging5;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.dalveren.apm.base.api.log.LogLevel;

import java.util.HashMap;

public class  Logger2 {
    /**
     * Created at class load and left in place when setActiveSink swaps activeSink, so passing it
     * back to setActiveSink restores console output.
     */
    public static LogSink sink;
    /**
     * Threshold as a LogLevel ordinal, compared against each message's ordinal by the console sink
     * and, through that sink's getLogLevel, by the formatted methods; it starts at the verbose
     * ordinal and no method of this class writes it.
     */
    public static int level = LogLevel.LEVEL_VERBOSE.ordinal();
    public static LogSink activeSink;

    static {
        // Both fields receive the same instance, so the console sink is active from the start.
        activeSink = sink = new LogSink() {

            private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

            // A sink that writes only to Log has no files or console switch to configure, so these
            // settings calls do nothing.
            @Override
            public void setMaxFileSize(long address, long max_size) {
            }

            @Override
            public void setMaxAliveTime(long address, long aliveSeconds) {

            }

            @Override
            public void setConsoleLogOpen(long address, boolean open) {

            }

            // This sink ignores level changes. Its filter reads only the static level field, so
            // Logger2.setLogLevels does not change what it prints.
            @Override
            public void setLogLevels(int level) {

            }

            // Reports the static level field, which the formatted methods compare before building
            // a message; at the starting verbose threshold every level passes.
            @Override
            public int getLogLevel(long address) {
                return getLevel();
            }

            @Override
            public void logV(long address, String tag, String filepath, String funcname, int linenum, int pid, long tid, long maintid, String msg) {
                // Checked again here so the sink also filters when called directly: a message
                // prints when the static threshold ordinal is at most the verbose ordinal, and the
                // same test with their own ordinal guards logD through logE.
                if (getLevel() <= LogLevel.LEVEL_VERBOSE.ordinal()) Log.v(tag, msg);
            }

            @Override
            public void logD(long address, String tag, String filepath, String funcname, int linenum, int pid, long tid, long maintid, String msg) {
                if (getLevel() <= LogLevel.LEVEL_DEBUG.ordinal()) Log.d(tag, msg);
            }

            @Override
            public void logI(long address, String tag, String filepath, String funcname, int linenum, int pid, long tid, long maintid, String msg) {
                if (getLevel() <= LogLevel.LEVEL_INFO.ordinal()) Log.i(tag, msg);
            }


            @Override
            public void logW(long address, String tag, String filepath, String funcname, int linenum, int pid, long tid, long maintid, String msg) {
                if (getLevel() <= LogLevel.LEVEL_WARNING.ordinal()) Log.w(tag, msg);
            }

            @Override
            public void logE(long address, String tag, String filepath, String funcname, int linenum, int pid, long tid, long maintid, String msg) {
                if (getLevel() <= LogLevel.LEVEL_ERROR.ordinal()) Log.e(tag, msg);
            }

            // Nothing is buffered, so flushing does nothing, and logRaw output is dropped while
            // this sink is active.
            @Override
            public void appenderFlush(long address, boolean isSync) {

            }

            @Override
            public void writeRaw(int level, int flags, String tag, String filepath, String funcname, int linenum, String rawLog) {

            }

        };
    }

    static {
        StringBuilder sb = new StringBuilder();
        try {
            sb.append("VERSION.RELEASE:[" + Build.VERSION.RELEASE);
            sb.append("] VERSION.CODENAME:[" + Build.VERSION.CODENAME);
            sb.append("] VERSION.INCREMENTAL:[" + Build.VERSION.INCREMENTAL);
            sb.append("] BOARD:[" + Build.BOARD);
            sb.append("] DEVICE:[" + Build.DEVICE);
            sb.append("] DISPLAY:[" + Build.DISPLAY);
            sb.append("] FINGERPRINT:[" + Build.FINGERPRINT);
            sb.append("] HOST:[" + Build.HOST);
            sb.append("] MANUFACTURER:[" + Build.MANUFACTURER);
            sb.append("] MODEL:[" + Build.MODEL);
            sb.append("] PRODUCT:[" + Build.PRODUCT);
            sb.append("] TAGS:[" + Build.TAGS);
            sb.append("] TYPE:[" + Build.TYPE);
            sb.append("] USER:[" + Build.USER + "]");
        } catch (Throwable th) {
            th.printStackTrace();
        }

        sb.toString();
        new HashMap<>();
    }

    /**
     * Backend contract; Logger2's own calls pass 0 as address, and pid, tid and maintid come from
     * the calling process and threads.
     */
    public interface LogSink {
        void setLogLevels(int level);
        int getLogLevel(long address);

        void setConsoleLogOpen(long address, boolean open);
        void setMaxFileSize(long address, long max_size);
        void setMaxAliveTime(long address, long aliveSeconds);

        void logV(long address, String tag, String filepath, String funcname, int linenum, int pid, long tid, long maintid, String msg);
        void logD(long address, String tag, String filepath, String funcname, int linenum, int pid, long tid, long maintid, String msg);
        void logI(long address, String tag, String filepath, String funcname, int linenum, int pid, long tid, long maintid, String msg);
        void logW(long address, String tag, String filepath, String funcname, int linenum, int pid, long tid, long maintid, String msg);
        void logE(long address, String tag, String filepath, String funcname, int linenum, int pid, long tid, long maintid, String msg);

        void appenderFlush(long address, boolean isSync);
        void writeRaw(int level, int flags, String tag, String filepath, String funcname, int linenum, String rawLog);
    }

    // all log APIs will not take effect if there's no active sink available.
    public static void setActiveSink(LogSink sink) {
        activeSink = sink;
    }


    /**
     * Passing null as the whole varargs array leaves parameters null, which is why
     * verboseFormatted tests it before formatting.
     */
    public static void verbose(String tag, String message) {
        verboseFormatted(tag, message, null);
    }

    public static void verboseFormatted(String tag, String message, Object... parameters) {
        // Returns before any formatting cost when the sink's level ordinal is greater than the
        // verbose ordinal, so a sink reporting a higher threshold drops this call.
        if (activeSink == null || activeSink.getLogLevel(0) > LogLevel.LEVEL_VERBOSE.ordinal()) {
            return;
        }

        // Formatting runs only with at least one argument, so a message containing a percent sign
        // logged without arguments is passed on unchanged instead of being parsed as a format.
        if (parameters != null && parameters.length > 0) {
            message = String.format(message, parameters);
        }

        // Sinks receive an empty string in place of null.
        if (message == null) {
            message = "";
        }
        // File path, function name and line are not known here and go out as empty strings and 0;
        // passing the main thread id lets a sink compare it with tid to spot main-thread calls.
        activeSink.logV(0, tag, "", "", 0, Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), message);
    }

    public static void debug(String tag, String message) {
        debugFormatted(tag, message, null);
    }

    /**
     * Same steps as verboseFormatted, against the debug ordinal and logD.
     */
    public static void debugFormatted(String tag, String message, Object... parameters) {
        if (activeSink == null || activeSink.getLogLevel(0) > LogLevel.LEVEL_DEBUG.ordinal()) {
            return;
        }

        if (parameters != null && parameters.length > 0) {
            message = String.format(message, parameters);
        }

        if (message == null) {
            message = "";
        }
        activeSink.logD(0, tag, "", "", 0, Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), message);
    }

    public static void info(String tag, String message) {
        infoFormatted(tag, message, null);
    }

    /**
     * Same steps as verboseFormatted, against the info ordinal and logI.
     */
    public static void infoFormatted(String tag, String message, Object... parameters) {
        if (activeSink == null || activeSink.getLogLevel(0) > LogLevel.LEVEL_INFO.ordinal()) {
            return;
        }

        if (parameters != null && parameters.length > 0) {
            message = String.format(message, parameters);
        }

        if (message == null) {
            message = "";
        }
        activeSink.logI(0, tag, "", "", 0, Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), message);
    }

    public static void warn(String tag, String message) {
        warnFormatted(tag, message, null);
    }

    /**
     * Same steps as verboseFormatted, against the warning ordinal and logW.
     */
    public static void warnFormatted(String tag, String message, Object... parameters) {
        if (activeSink == null || activeSink.getLogLevel(0) > LogLevel.LEVEL_WARNING.ordinal()) {
            return;
        }

        if (parameters != null && parameters.length > 0) {
            message = String.format(message, parameters);
        }

        if (message == null) {
            message = "";
        }
        activeSink.logW(0, tag, "", "", 0, Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), message);
    }

    public static void error(String tag, String message) {
        errorFormatted(tag, message, null);
    }

    /**
     * Same steps as verboseFormatted, against the error ordinal and logE.
     */
    public static void errorFormatted(String tag, String message, Object... parameters) {
        if (activeSink == null || activeSink.getLogLevel(0) > LogLevel.LEVEL_ERROR.ordinal()) {
            return;
        }

        if (parameters != null && parameters.length > 0) {
            message = String.format(message, parameters);
        }

        if (message == null) {
            message = "";
        }
        activeSink.logE(0, tag, "", "", 0, Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), message);
    }

    /**
     * isSync is passed through; whether the flush blocks is up to the sink.
     */
    public static void flushAppender(boolean isSync) {
        if (activeSink == null) {
            return;
        }
        activeSink.appenderFlush(0, isSync);
    }

    /**
     * Unlike the level methods, this applies no level check and forwards the caller's own file,
     * function and line.
     */
    public static void logRaw(int level, int flags, String tag, String filepath, String funcname, int linenum, String log) {
        if (activeSink == null) {
            return;
        }
        // A null or empty log is replaced with a fixed non-empty string, so writeRaw never
        // receives empty text from here.
        if (TextUtils.isEmpty(log)) {
            log = "c7ca98adf57ac71725e8a966b6c0c69cbd0d249a338e97a3c5d9a7cfdeba07e6d17c61b55b058f21bcab2b451e601d33c29f9612aac4d48d80e0c68b53f08550";
        }
        activeSink.writeRaw(level, flags, tag, filepath, funcname, linenum, log);
    }

    /**
     * Returns the static field, not the active sink's level, so once another sink is set this can
     * differ from what the formatted methods check.
     */
    public static int getLevel() {
        return level;
    }

    /**
     * Does not write the static level field; the active sink decides what the value means.
     */
    public static void setLogLevels(int levels) {
        if (activeSink == null) {
            return;
        }
        activeSink.setLogLevels(levels);
    }

    /**
     * Seconds are forwarded with address 0, as setMaxFileSize and setConsoleLogOpen below do with
     * their values.
     */
    public static void setMaxAliveTime(long aliveSeconds) {
        if (activeSink == null) {
            return;
        }
        activeSink.setMaxAliveTime(0, aliveSeconds);
    }

    public static void setMaxFileSize(long size) {
        if (activeSink == null) {
            return;
        }
        activeSink.setMaxFileSize(0, size);
    }

    public static void setConsoleLogOpen(boolean to) {
        if (activeSink == null) {
            return;
        }
        activeSink.setConsoleLogOpen(0, to);
    }

    /**
     * Returns the active sink, which may be null or a replacement, not necessarily the instance
     * held in sink.
     */
    public static LogSink getSink() {
        return activeSink;
    }

}
