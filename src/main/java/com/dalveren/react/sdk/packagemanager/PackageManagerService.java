package com.dalveren.react.sdk.packagemanager;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dalveren.react.sdk.ReactSDK;
import com.dalveren.react.sdk.config.InitListener;
import com.dalveren.react.sdk.constant.ReactSDKConstant;
import com.dalveren.react.sdk.packagemanager.app.AppRecord;
import com.dalveren.react.sdk.packagemanager.update.PmInstaller;

import java.io.File;
import java.util.List;

/**
 * A service to provide services like: checkUpdate, installAppIfNeed, and query installed app records.
 */
public final class PackageManagerService {

    /**
     * volatile so that the double-checked creation in getInstance hands other threads a fully
     * built instance.
     */
    public static volatile PackageManagerService instance;

    /**
     * return the app bundle sandbox path
     *
     * @param app AppRecord
     * @return the app bundle sandbox path
     */
    public static String getAppSandboxPath(AppRecord app) {
        // Returns null for a null record, an empty name or a version of zero or less, so callers
        // must check the result.
        if (app != null && app.isValid()) {
            return PmInstaller.get().getBundleDirUri(app.getName(), app.getVersion());
        }
        return null;
    }

    /**
     * return the app bundle path
     *
     * @param app AppRecord
     * @return the app bundle path
     */
    public static String getAppBundlePath(AppRecord app) {
        if (app != null && app.isValid()) {
            StringBuilder builder = new StringBuilder();
            // The path is the versioned bundle directory, a separator, then the main bundle name.
            // The Hermes setting is read on every call, so the file name follows the current
            // config.
            builder.append(PmInstaller.get().getBundleDirUri(app.getName(), app.getVersion()))
                    .append(File.separator)
                    .append(ReactSDK.INSTANCE.getConfig().isEnableHermes() ? ReactSDKConstant.HERMES_MAIN_BUNDLE
                            : ReactSDKConstant.COMMON_MAIN_BUNDLE);
            return builder.toString();

        }
        return null;
    }

    public static PackageManagerService getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // racing threads from each creating one.
        if (instance == null) {
            synchronized (PackageManagerService.class) {
                if (instance == null) {
                    instance = new PackageManagerService();
                }
            }
        }
        return instance;
    }

    /**
     * A call to check update
     */
    public void checkUpdate() {
        PmInstaller.get().checkUpdate();
    }

    /**
     * query installed app record by name
     *
     * @param appName name of the app
     * @return AppRecord of the specified app name
     */
    @Nullable
    public AppRecord getApp(String appName) {
        // Null or empty names return null without asking the installer.
        if (TextUtils.isEmpty(appName)) {
            return null;
        }

        // A null list from the installer is treated as no installed apps.
        List<AppRecord> appRecords = PmInstaller.get().getAppRecords();
        if (appRecords != null) {
            // The first record whose name matches exactly wins. Later records with the same name
            // are never reached.
            for (AppRecord appRecord : appRecords) {
                if (appName.equals(appRecord.getName())) {
                    return appRecord;
                }
            }
        }

        return null;
    }

    /**
     * query installed app records
     *
     * @return all installed app records
     */
    public List<AppRecord> getAppRecords() {
        return PmInstaller.get().getAppRecords();
    }

    /**
     * Try to install apps if needed.
     *
     * @param listener callback
     */
    public void installAppIfNeed(InitListener listener) {
        PmInstaller.get().installAppIfNeed(listener);
    }

}
