/*
 * Keeps the debug app records stored as JSON in MMKV and loads them into memory on first use.
 * mixHotUpdateBundleAndDebugBundle lays these records over a hot update list when debug bundles
 * are enabled, while resetApp, resetAllApp and updateApp change the in-memory records and write
 * them back. The class is a singleton created on demand through get().
 */
package com.dalveren.react.sdk.debug;

import android.text.TextUtils;

import com.dalveren.react.sdk.ReactSDK;
import com.dalveren.react.sdk.packagemanager.app.AppRecord;
import com.dalveren.react.sdk.packagemanager.app.AppRecords;
import com.dalveren.react.sdk.util.GsonUtil;
import com.dalveren.react.sdk.util.MMKVHelper;

import java.util.List;

public class DebugPackageManagerService {
  public static volatile DebugPackageManagerService instance;
  public static final String DEBUG_APPVERSIONS = "debug_appversions";

  public AppRecords appVersions;

  /**
   * Double-checked locking; the volatile field makes the finished instance visible to other
   * threads.
   */
  public static DebugPackageManagerService get() {
    if (instance == null) {
      synchronized (DebugPackageManagerService.class) {
        if (instance == null) {
          instance = new DebugPackageManagerService();
        }
      }
    }
    return instance;
  }

  /**
   * Falls back to an empty AppRecords when nothing is stored or the JSON fails to parse, so later
   * code can use appVersions without a null check.
   */
  private void initAppRecordIfNeed() {
    if (appVersions != null) return;

    String jsonAppVersions = MMKVHelper.decodeString(DEBUG_APPVERSIONS, null);
    if (!TextUtils.isEmpty(jsonAppVersions)) {
      try {
        appVersions = GsonUtil.GSON.fromJson(jsonAppVersions, AppRecords.class);
      } catch (Throwable tr) {
        tr.printStackTrace();
      }
    }

    if (appVersions == null) {
      appVersions = new AppRecords();
    }
  }

  public void mixHotUpdateBundleAndDebugBundle(AppRecords hotUpdateRecords) {
    boolean enableDebugBundle = ReactSDK.INSTANCE.getDebugConfig().isEnableDebugBundle();
    if (!enableDebugBundle) return;
    if (hotUpdateRecords != null) {
      initAppRecordIfNeed();
      List<AppRecord> hotUpdateAppVersions = hotUpdateRecords.getAppVersions();
      List<AppRecord> currentAppVersions = appVersions.getAppVersions();
      if (hotUpdateAppVersions != null && currentAppVersions != null) {
        // debug 包覆盖同名的热更新包
        for (AppRecord debugRecord : currentAppVersions) {
          // Removing before adding replaces a matching hot update record instead of duplicating
          // it; the caller's list is changed in place.
          if (hotUpdateAppVersions.contains(debugRecord)) {
            hotUpdateAppVersions.remove(debugRecord);
          }
          hotUpdateAppVersions.add(debugRecord);
        }
      }
    }
  }

  /**
   * Clears the stored JSON and the records already loaded into appVersions.
   */
  public void resetAllApp() {
    MMKVHelper.encode(DEBUG_APPVERSIONS, "");
    appVersions = new AppRecords();
  }

  public void resetApp(String pageName) {
    initAppRecordIfNeed();
    if (!TextUtils.isEmpty(pageName) && appVersions.getAppVersions() != null) {
      // Removes the entry equal to a record that carries only this name, then rewrites the whole
      // stored JSON.
      appVersions.getAppVersions().remove(AppRecord.build().setName(pageName));
      MMKVHelper.encode(DEBUG_APPVERSIONS, appVersions.toJson());
    }
  }

  public void updateApp(String appName, int version) {
    initAppRecordIfNeed();
    // Storage is rewritten only when the name is non-empty, the version is positive and updateApp
    // returns true.
    if (appVersions != null
        && !TextUtils.isEmpty(appName)
        && version > 0
        && appVersions.updateApp(appName, version)) {
      MMKVHelper.encode(DEBUG_APPVERSIONS, appVersions.toJson());
    }
  }
}
