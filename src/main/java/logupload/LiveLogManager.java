/*
 * Keeps process-wide logging settings in static fields and pushes them once into LogConfig2,
 * UrlConfig and LogCore. prepare copies the user id, level, name prefix and directory name out of
 * an UploaderParameter and then calls initialize. initialize holds the class lock and checks the
 * volatile flag, so its setup completes at most once. requestUploadConfigs then hands the stored
 * OkHttpClient to the LogUploader singleton, which reads the context, user id, phone and the extra
 * directories added with addLogDir back through the getters here.
 */
package logupload;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import app.upload.UploadModels.UploadListener;

import java.util.ArrayList;
import java.util.List;

import app.logging4.LogConfig2;
import app.logging4.LogCore;
import app.zip.FileUtils2;

/**
 * Static holder of context, user and log settings. prepare must run first, because
 * requestUploadConfigs does nothing until initialize has completed.
 */
public class LiveLogManager {
    public static final String DEFAULT_NAME = "splvsdk";
    private static Context appContext;
    private static int logLevel = 1;
    private static String logNamePrefix = DEFAULT_NAME;
    private static String logDirName = DEFAULT_NAME;

    /**
     * Removing before adding moves a directory that is already listed to the end instead of
     * listing it twice. Null or empty input is ignored.
     */
    public static void addLogDir(String dir) {
        if (dir != null && dir.length() > 0) {
            logDirs.remove(dir);
            logDirs.add(dir);
        }
    }

    /**
     * Volatile, so isInitialized and requestUploadConfigs see the write made inside initialize's
     * synchronized block without taking the lock themselves.
     */
    private static volatile boolean notInitialized = true;
    private static String userId;
    private static UploaderParameter uploaderParameter;
    private static List<String> logDirs = new ArrayList<>();
    private static String userPhone;


    /**
     * Example: with a files dir of /data/x/files and the default name, this gives
     * /data/x/files/splvsdk. initialize passes this path to LogConfig2 once, so a later
     * setLogDirName does not change the path LogConfig2 already holds.
     */
    public static String getLogDirPath(Context context) {
        return context.getFilesDir().getPath() + "/" + logDirName;
    }

    public static void requestUploadConfigs(@Nullable UploadListener listener) {

        if (notInitialized) return;
        LogUploader.getInstance().fetchUploadConfigs(listener, uploaderParameter.getOkHttpClient());
    }

    public static Context getContext() {
        return appContext;
    }

    public static int getLogLevel() {
        return logLevel;
    }

    public static String getLogNamePrefix() {
        return logNamePrefix;
    }

    /**
     * Returns the list object itself rather than a copy, so directories added later through
     * addLogDir are visible to a caller that already holds it.
     */
    public static List<String> getLogDirs() {
        return logDirs;
    }

    public static String getUserPhone() {
        return userPhone;
    }

    public static String getUserId() {
        return LiveLogManager.userId;
    }


    /**
     * Only the first call takes effect; later calls return even if the context is different.
     * uploaderParameter is whatever prepare stored, and if it is null, both URL getters return
     * "".
     */
    public static void initialize(Context context) {
        synchronized (LiveLogManager.class) {

            if (!notInitialized) {
                return;
            }
            // Everything read below (prefix, directory name, level, uploaderParameter) must
            // already be set, which prepare does just before calling here.
            setAppContext(context);

            LogConfig2 cfg = LogConfig2.getInstance();

            cfg.setContext(context);
            cfg.setLogPath(getLogDirPath(context));
            cfg.setNamePrefix(getLogNamePrefix());

            // initial url config
            UrlConfig.init(context, getLogLevel(),uploaderParameter);
            //初始化速记log写入工具
            LogCore.ensureInit();

            // Cleared only after every step succeeds. If a step above throws, the flag stays set
            // and a later call runs the whole setup again.
            notInitialized = false;
        }
    }

    public static boolean isInitialized() {
        return !notInitialized;
    }


    public static void setAppContext(Context context) {
        // Stores the application context obtained from the given one, so the static field does not
        // hold the caller's own context object.
        LiveLogManager.appContext = context.getApplicationContext();
    }

    public static void setLogLevel(int logLevel) {
        LiveLogManager.logLevel = logLevel;
    }

    public static void setLogNamePrefix(String logNamePrefix) {
        LiveLogManager.logNamePrefix = logNamePrefix == null ? DEFAULT_NAME : logNamePrefix;
    }

    public static void setLogDirName(String logDirName) {
        LiveLogManager.logDirName = logDirName == null ? DEFAULT_NAME : logDirName;
    }

    public static void setUserId(String userId) {
        LiveLogManager.userId = userId;
    }


    public static void prepare(Context context, UploaderParameter uploaderParameter) {

        Log.d("LiveLogManager", "prepare() called with: context = [" + context + "], uploaderParameter = [" + uploaderParameter + "]");
        if (null == context || null == uploaderParameter) {
            return;
        }
        // Runs before the parameter is stored and before initialize's guard, so every call with
        // non-null arguments clears the xlog folder under the files dir, even after
        // initialization.
        FileUtils2.deleteMmapFiles(context.getFilesDir()+"/xlog");
        LiveLogManager.uploaderParameter = uploaderParameter;
        try {

            setUserId(uploaderParameter.getUserId());
            setLogLevel(uploaderParameter.getEnv());
            setLogNamePrefix(uploaderParameter.getLogNamePrefix());
            setLogDirName(uploaderParameter.getLogPath());
            initialize(context);
        } catch (Throwable e) {
            // A failure in a setter or in initialize is printed and swallowed, so prepare does not
            // throw. uploaderParameter stays stored even when that happens.
            e.printStackTrace();
        }
    }
}
