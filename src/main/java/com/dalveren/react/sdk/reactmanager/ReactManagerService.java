/*
 * Keeps a process-wide singleton list of ReactRuntime objects, each either unbound or bound to one
 * AppRecord. init finds the runtime already bound to an app, or binds an unbound runtime, or
 * creates a new one. preloadReact creates a single unbound runtime with a null app when the list
 * is empty. Lookups by AppRecord use equals, and lookups by ReactContext compare identity. The
 * "common" app record is cached and fetched again over RPC whenever it is missing or invalid, and
 * its bundle path feeds ReactInstanceManagerFactory.
 */
package com.dalveren.react.sdk.reactmanager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import rpc.client.RpcCallManager;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.dalveren.react.sdk.ReactSDK;
import com.dalveren.react.sdk.log.ReactLog;
import com.dalveren.react.sdk.packagemanager.IRemotePackageService;
import com.dalveren.react.sdk.packagemanager.PackageManagerService;
import com.dalveren.react.sdk.packagemanager.app.AppRecord;
import com.dalveren.react.sdk.processmanager.ProcessRecord;

import java.util.ArrayList;
import java.util.List;

/** Manages the React runtimes of this process. */
public class ReactManagerService {

  public static final String TAG = "ReactManagerService";
  /**
   * volatile is needed for the double-checked locking in get() to publish a fully constructed
   * instance.
   */
  public static volatile ReactManagerService instance;
  public ProcessRecord processRecord;
  /**
   * Runtimes are only ever added here, never removed, so this list grows by one for each runtime
   * created.
   */
  public List<ReactRuntime> reactRuntimes = new ArrayList<>(4);

  /**
   * Cached record of the shared "common" app, and the source of the common bundle path and
   * version.
   */
  public AppRecord common;

  public static ReactManagerService get() {
    if (instance == null) {
      synchronized (ReactManagerService.class) {
        if (instance == null) {
          instance = new ReactManagerService();
        }
      }
    }
    return instance;
  }

  /**
   * Only a runtime with a null app record qualifies as unbound. In practice that is the one
   * preloaded by preloadOneReactRuntime(null).
   */
  @Nullable
  private ReactRuntime getLeisureReactRuntime() {
    for (ReactRuntime reactRuntime : reactRuntimes) {
      if (reactRuntime != null && !reactRuntime.isBindingApp()) {
        return reactRuntime;
      }
    }
    return null;
  }

  private ReactRuntime createReactRuntime(@NonNull AppRecord appRecord) {
    ReactRuntime reactRuntime = new ReactRuntime(appRecord);
    reactRuntimes.add(reactRuntime);
    return reactRuntime;
  }

  /**
   * Creates a runtime only when none exist, so repeated preloads add at most one. A null appRecord
   * leaves that runtime unbound for a later init to claim.
   */
  private void preloadOneReactRuntime(AppRecord appRecord) {
    ReactLog.i(TAG, "preloadOneReactRuntime");
    if (reactRuntimes.size() == 0) {
      createReactRuntime(appRecord);
    }
  }

  /**
   * Returns null, not an empty list, when no runtime is bound, so callers must null-check.
   */
  public List<AppRecord> getAllAppRecordInThisProcess() {
    List<AppRecord> appRecords = null;
    for (ReactRuntime reactRuntime : reactRuntimes) {
      if (reactRuntime != null && reactRuntime.isBindingApp()) {
        if (appRecords == null) {
          appRecords = new ArrayList<>();
        }
        appRecords.add(reactRuntime.getAppRecord());
      }
    }
    return appRecords;
  }

  public String getAppBundlePath(AppRecord appRecord) {
    return PackageManagerService.getAppBundlePath(appRecord);
  }

  /**
   * Matches by reference identity, so only the exact context object a runtime currently holds is
   * found.
   */
  public AppRecord getAppRecord(ReactApplicationContext reactContext) {
    if (reactContext != null) {
      for (ReactRuntime reactRuntime : reactRuntimes) {
        if (reactRuntime != null && reactRuntime.getReactContext() == reactContext) {
          return reactRuntime.getAppRecord();
        }
      }
    }
    return null;
  }

  public String getAppSandboxPath(AppRecord appRecord) {
    return PackageManagerService.getAppSandboxPath(appRecord);
  }

  /**
   * Any call may trigger an RPC to the package service when the cached record is null or invalid.
   * The method returns null if the record is still unusable, and the factory then throws.
   */
  public String getCommonBundlePath() {
    if (common == null || !common.isValid()) {
      common = RpcCallManager.getInstance().createService(ReactSDK.INSTANCE.getContext(), IRemotePackageService.class).getApp("common");
    }
    return (common != null && common.isValid()) ? PackageManagerService.getAppBundlePath(common)
        : null;
  }

  /**
   * Same lazy refresh as getCommonBundlePath. It returns 0 when no valid common record can be
   * obtained.
   */
  public int getCommonBundleVersion() {
    if (common == null || !common.isValid()) {
      common = RpcCallManager.getInstance().createService(ReactSDK.INSTANCE.getContext(), IRemotePackageService.class).getApp("common");
    }
    return (common != null && common.isValid()) ? common.getVersion()
          : 0;
  }

  public ProcessRecord getProcessRecord() {
    return processRecord;
  }

  @Nullable
  public ReactContext getReactContext(@NonNull AppRecord appRecord) {
    ReactRuntime reactRuntime = getReactRuntime(appRecord);
    if (reactRuntime != null) {
      return reactRuntime.getReactContext();
    }
    return null;
  }

  public ReactInstanceManager getReactInstanceManager(AppRecord appRecord) {
    ReactRuntime reactRuntime = getReactRuntime(appRecord);
    if (reactRuntime != null) {
      return reactRuntime.getInstanceManager();
    }
    return null;
  }

  @Nullable
  public ReactRuntime getReactRuntime(AppRecord appRecord) {
    for (ReactRuntime reactRuntime : reactRuntimes) {
      if (reactRuntime != null && reactRuntime.isBindingThisApp(appRecord)) {
        return reactRuntime;
      }
    }
    return null;
  }

  public List<ReactRuntime> getReactRuntimes() {
    return reactRuntimes;
  }

  /**
   * processRecord is overwritten on every non-null call, even for an app that is already
   * initialised. A reused preloaded runtime was built while its app record was null, so its
   * instance manager was created with debug mode off.
   */
  @Nullable
  public ReactRuntime init(AppRecord appRecord, ProcessRecord processRecord) {
    if (appRecord == null || processRecord == null) {
      ReactLog.w(TAG, "init: appRecord == null || processRecord == null ");
      return null;
    }

    this.processRecord = processRecord;
    // Example: with only a preloaded unbound runtime, the first init(A) binds it to A. A later
    // init(B) finds nothing unbound and builds a new runtime, and init(A) again returns the
    // existing A runtime.
    if (!isInit(appRecord)) {
      ReactLog.i(TAG, "init: appRecord need init");
      ReactRuntime reactRuntime = getLeisureReactRuntime();
      if (reactRuntime != null) {
        reactRuntime.bindApp(appRecord);
        return reactRuntime;
      } else {
        return createReactRuntime(appRecord);
      }
    }
    return getReactRuntime(appRecord);
  }

  public boolean isInit(AppRecord appRecord) {
    for (ReactRuntime reactRuntime : reactRuntimes) {
      if (reactRuntime != null && reactRuntime.isBindingThisApp(appRecord)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Skipped entirely in dev mode, and otherwise runs only when the React interface enables
   * preloading.
   */
  public void preloadReact() {
    if (ReactSDK.INSTANCE.getDebugConfig().isDevMode()) {
      return;
    }
    if (ReactSDK.INSTANCE.getReactInterface().isEnablePreloadReactRuntime()) {
      preloadReact(null);
    }
  }

  /**
   * This overload checks neither dev mode nor the preload flag.
   */
  public void preloadReact(AppRecord appRecord) {
    preloadOneReactRuntime(appRecord);
  }
}
