/*
 * Process-wide logging settings held in one lazily created instance, plus the routine that applies
 * them to MMCLog. The setters return this so they can be chained, and they should run before
 * initMMClog, which reads the settings once. setContext is required, and the load-lib,
 * console-log, prefix, key and alive-day settings shape the appender. LiveLog reads the
 * open-log-level and can-write flags on every message. destroy closes the appender, and
 * appenderFlush pushes out buffered output.
 */
package com.dalveren.sz.livelogreport.log;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

public class LiveLogConfig {

    public static final String TAG = "LiveLogConfig";

    public static final String DEFAULT_PREFIX_NAME = "mmclivelog";
    /**
     * 2 * 1024 * 1024 = 2097152 bytes, passed to MMCLog.setMaxFileSize.
     */
    public static final long MAX_LOG_ALIVE_FILE_SIZE = 2 * 1024 * 1024;
    /**
     * 60 * 60 * 24 * 10 = 864000, the number of seconds in ten days; this is the default for
     * mMaxAliveDay, which goes to MMCLog.setMaxAliveTime.
     */
    public static final long MAX_LOG_ALIVE_TIME = 60 * 60 * 24 * 10;
    public static final String DEFAULT_LOG_PATH = "com.dalveren.mmcplayer/livelog";


    public String mPubKey = "";
    public String mLogPath;
    public final long mMaxFileSize = MAX_LOG_ALIVE_FILE_SIZE;
    public String mNamePrefix;
    public boolean mIsLoadLib = true;
    public boolean mOpenConsoleLog = true;
    public boolean mOpenLogLevel = false;
    public boolean mCanWriteLog = true;
    public int mCacheDay = 0;
    public long mMaxAliveDay = MAX_LOG_ALIVE_TIME;
    public String mAbsolutePath = "";

    public Context mContext;


    public static class ConfigHolder {
        /**
         * Created when getInstance first touches the holder class; class initialization makes this
         * thread-safe without locking.
         */
        public static final LiveLogConfig INSTACE = new LiveLogConfig();
    }

    public static LiveLogConfig getInstance () {
        return ConfigHolder.INSTACE;
    }

    private LiveLogConfig() {
        mLogPath = DEFAULT_LOG_PATH;
        mNamePrefix = DEFAULT_PREFIX_NAME;
    }

    public LiveLogConfig setContext(@NonNull Context context) {
        mContext = context.getApplicationContext();
        return this;
    }

    public LiveLogConfig setIsLoadLib(boolean loadLib) {
        mIsLoadLib = loadLib;
        return this;
    }

    public LiveLogConfig setNamePrefix(String prefix) {
        // An underscore is appended, so "app" becomes "app_"; the default prefix has none.
        mNamePrefix = prefix + "_";
        return this;
    }

    public LiveLogConfig setPubKey(String publicKey) {
        mPubKey = publicKey;
        return this;
    }

    public LiveLogConfig setLogPath(String logPath) {
        mLogPath = logPath;
        return this;
    }

    public LiveLogConfig setOpenConsoleLog(boolean openConsoleLog) {
        mOpenConsoleLog = openConsoleLog;
        return this;
    }

    public LiveLogConfig setOpenLogLevel(int logLevel) {
        // Only the verbose ordinal turns this on; any other level, info included, turns it off.
        mOpenLogLevel = logLevel == LogLevel.LEVEL_VERBOSE.ordinal();
        return this;
    }

    public LiveLogConfig setCanWriteLog(boolean canWriteLog) {
        mCanWriteLog = canWriteLog;
        return this;
    }

    public LiveLogConfig setCacheDay(int cacheDay) {
        mCacheDay = cacheDay;
        return this;
    }

    public LiveLogConfig setMaxAliveDay(long aliveDay) {
        mMaxAliveDay = aliveDay;
        return this;
    }


    @NonNull
    public String getNamePrefix() {
        return mNamePrefix;
    }

    @NonNull
    public String getPubKey() {
        return mPubKey;
    }

    public String getLogPath() {
        return mLogPath;
    }

    public boolean getOpenConsoleLog() {
        return mOpenConsoleLog;
    }

    public boolean isOpenLogLevel() {
        return mOpenLogLevel;
    }

    public boolean canWriteLog() {
        return mCanWriteLog;
    }

    public int getCacheDay() {
        return mCacheDay;
    }

    public Context getContext() {
        return mContext;
    }

    public static String buildLogPath(Context context) {
        return context.getFilesDir().getPath() + "/slivesdk";
    }

    public String getAbsolutePath() {
        return mAbsolutePath;
    }


    /**
     * Static although the config is a single instance; it is cleared at the start of initMMClog
     * and never set back, so only the first call does any setup, even if that call throws.
     */
    public static volatile boolean mNeedInit = true;

    public synchronized void initMMClog() throws Throwable {
        if (!mNeedInit) {
            return;
        }

        mNeedInit = false;
        if (mContext == null) {
            throw new Exception("mContext need must be not null");
        }
        // mAbsolutePath and xlogPath are two different subfolders of the app's files directory,
        // /livelog and /xlivelog; buildLogPath's /slivesdk is not used here.
        mAbsolutePath = mContext.getFilesDir() + "/livelog";

        if (mIsLoadLib) {
            try {
                System.loadLibrary("c++_shared");
                System.loadLibrary("mmcxlog");
            } catch (Throwable e) {
                Log.e(TAG, e.getMessage());
            }
        }

        //mContext.getFilesDir() is from java context e.g. app context
        final String xlogPath = mContext.getFilesDir() + "/xlivelog";

        String namePrefix = LiveLogConfig.getInstance().getNamePrefix();

        MMCLog.LogImp imp = MMCLog.getImpl();
        // Keeps any implementation already installed on MMCLog; MMCXLog is used only when none is
        // set.
        MMCLog.setLogImp(imp == null ? new MMCXLog() : imp);

        if (mIsLoadLib) {
            MMCLog.setMaxAliveTime(mMaxAliveDay);
        }

        // With console logging on, both the global level and the appender use verbose; with it
        // off, both use info.
        if (mOpenConsoleLog) {
            MMCLog.setLogLevel(LogLevel.LEVEL_VERBOSE.ordinal());
            MMCLog.appenderOpen(LogLevel.LEVEL_VERBOSE.ordinal(), 0, xlogPath, mAbsolutePath, namePrefix, 0, getPubKey() , "");
        } else {
            MMCLog.setLogLevel(LogLevel.LEVEL_INFO.ordinal());
            MMCLog.appenderOpen(LogLevel.LEVEL_INFO.ordinal(), 0, xlogPath, mAbsolutePath, namePrefix, 0, getPubKey(), "");
        }

        MMCLog.setConsoleLogOpen(mOpenConsoleLog);
        MMCLog.setMaxFileSize(MAX_LOG_ALIVE_FILE_SIZE);
    }

    public void destroy() {
        // mNeedInit stays false afterwards, so a later initMMClog call does not reopen the
        // appender.
        MMCLog.appenderClose();
    }


    public void appenderFlush(boolean bSync) {
        try {
            MMCLog.appenderFlushSync(bSync);
        } catch (Throwable e) {
            // Flush errors are reported through MMCLog itself, with an empty project string.
            MMCLog.e(TAG, "appenderFlush error = " + e.toString(), "");
        }
    }
}
