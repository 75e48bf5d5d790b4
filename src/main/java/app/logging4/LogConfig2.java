/*
 * Process-wide logging settings that, on init, load the native libraries and open an Xlog appender
 * through Logger2. Callers set the context and optionally the log path, name prefix and verbosity
 * with the chained setters before the first log call, which reaches init through
 * LogCore.ensureInit. init is synchronized and opens a new appender only when the active sink is
 * not already an Xlog or an earlier open did not finish.
 */
package app.logging4;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import app.logging5.Logger2;
import lognames.LogNameSuffix;

import com.dalveren.apm.base.api.log.LogLevel;
import com.tencent.mars.xlog.Xlog;

public class LogConfig2 {

    public final static String TAG = "b";

    /**
     * Passed as the last argument to Xlog.appenderOpen.
     */
    public String publicKey = "";

    public Context appContext;
    /**
     * Overwritten with logPath by init before it is used.
     */
    public String cachePath = "";
    /**
     * When false, init does nothing and LogCore drops every message.
     */
    public boolean enabled = true;
    public boolean logEnabled = true;
    public boolean autoClean = true;
    /**
     * 10 * 60 * 60 * 24 = 864000. It is passed to setMaxAliveTime only when autoClean is set at
     * init.
     */
    public long maxFileAge = 10 * 60 * 60 * 24;
    /**
     * 1048576 is 1024 * 1024, handed to Logger2.setMaxFileSize after the appender opens.
     */
    public long maxFileSize = 1048576;
    public boolean debugMode = true;
    public boolean verbose = false;
    public String logPath = "/com.example.app/mlog";
    public String namePrefix = "App";

    /**
     * Set true before opening and false after; if the open throws, it stays true so the next init
     * reopens even though the sink is already an Xlog.
     */
    private boolean openPending;

    public LogConfig2() {
    }

    /**
     * ConfigHolder is initialized on first access, which creates the single instance once.
     */
    public static LogConfig2 getInstance() {
        return LogConfig2.ConfigHolder.instance;
    }

    /**
     * Flush errors are caught and logged under TAG rather than thrown; snyc is passed through
     * unchanged.
     */
    public void flush(boolean snyc) {
        try {
            Logger2.flushAppender(snyc);
        } catch (Throwable e) {
            Logger2.error(TAG, "appenderFlush error = " + e.toString());
        }
    }

    public boolean isLogEnabled() {
        return this.logEnabled;
    }

    public String getCachePath() {
        return this.cachePath;
    }

    public String getLogPath() {
        return this.logPath;
    }

    public String getNamePrefix() {
        return this.namePrefix;
    }

    public boolean isDebugMode() {
        return this.debugMode;
    }

    public String getPublicKey() {
        return this.publicKey;
    }

    /**
     * Throws when appContext is null, so setContext must be called first; a library that fails to
     * load also propagates out of here.
     */
    public synchronized void init() throws Throwable {
        if (isEnabled()) {
            cachePath = getLogPath();
            if (appContext == null) {
                throw new Exception("mContext need must be not null");
            }
            System.loadLibrary("c++_shared");
            System.loadLibrary("marsxlog");

            String dir = appContext.getFilesDir() + "/xlog";
            // setNamePrefix already appends "_", so setNamePrefix("App") yields "App_" followed by
            // the suffix, while the default "App" has no underscore.
            String nameprefix = getNamePrefix() + LogNameSuffix.get();
            if (Logger2.getSink() instanceof Xlog && !openPending) {
                Log.d(TAG, "initXlog， xlog has init");
            } else {
                Log.d(TAG, "initXlog， xlog need init");
                openPending = true;
                Logger2.setActiveSink(new Xlog());
                if (autoClean) {
                    Logger2.setMaxAliveTime(maxFileAge);
                }
                // Debug mode opens at verbose level with console output on; otherwise the level is
                // info and console output is off.
                if (debugMode) {
                    Logger2.setLogLevels(LogLevel.LEVEL_VERBOSE.ordinal());
                    Xlog.appenderOpen(LogLevel.LEVEL_VERBOSE.ordinal(), 0, dir, cachePath, nameprefix, 0, getPublicKey());
                } else {
                    Logger2.setLogLevels(LogLevel.LEVEL_INFO.ordinal());
                    Xlog.appenderOpen(LogLevel.LEVEL_INFO.ordinal(), 0, dir, cachePath, nameprefix, 0, getPublicKey());
                }
                Logger2.setConsoleLogOpen(debugMode);
                Logger2.setMaxFileSize(maxFileSize);
                openPending = false;
            }
        }
    }

    public boolean isVerbose() {
        return this.verbose;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Keeps the application context so the long-lived singleton does not hold a shorter-lived one.
     */
    public LogConfig2 setContext(@NonNull Context context) {
        this.appContext = context.getApplicationContext();
        return this;
    }

    public LogConfig2 setLogPath(String logPath) {
        this.logPath = logPath;
        return this;
    }

    public LogConfig2 setNamePrefix(String namePrefix) {
        this.namePrefix = namePrefix + "_";
        return this;
    }

    /**
     * Only the exact LEVEL_VERBOSE ordinal sets verbose; any other level clears it.
     */
    public LogConfig2 setVerbose(int logLvl) {
        if (logLvl == LogLevel.LEVEL_VERBOSE.ordinal()) {
            this.verbose = true;
        } else {
            this.verbose = false;
        }
        return this;
    }

    public static class ConfigHolder {
        public static final LogConfig2 instance = new LogConfig2();
    }
}
