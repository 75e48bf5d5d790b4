/*
 * Holds one ReactInstanceManager and one MultiBundleLoader and may be bound to an AppRecord. The
 * constructor builds the manager at once through ReactInstanceManagerFactory, which reads this
 * object's app and debug state. It also preloads the main bundle when preloading is enabled.
 * loadBundle loads the main bundle first, then the app's own bundle, and reports progress through
 * LoadResultNotifier. In debug mode both loads are skipped and success is reported directly.
 * reinitialize replaces both the manager and the loader.
 */
package com.dalveren.react.sdk.reactmanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.dalveren.react.sdk.ReactSDK;
import com.dalveren.react.sdk.debug.DebugManager;
import com.dalveren.react.sdk.log.ReactLog;
import com.dalveren.react.sdk.multi.LoadResultNotifier;
import com.dalveren.react.sdk.multi.MultiBundleLoader;
import com.dalveren.react.sdk.packagemanager.app.AppRecord;

import javax.annotation.Nonnull;

public class ReactRuntime {
  public static final String TAG = "ReactRuntime";
  public AppRecord appRecord;
  public ReactInstanceManager instanceManager;
  public MultiBundleLoader multiBundleLoader;

  /**
   * The app record is assigned before the manager is built because the factory calls getAppRecord
   * and isEnableDebugMode on this object.
   */
  public ReactRuntime(AppRecord appRecord) {
    this.appRecord = appRecord;
    initReactInstanceManager();
  }

  private void initReactInstanceManager() {
    ReactLog.i(TAG, "initReactInstanceManager");
    if (ReactSDK.INSTANCE.getReactInitListener() != null) {
      ReactSDK.INSTANCE.getReactInitListener().beforeReactInit();
    }
    this.instanceManager = ReactInstanceManagerFactory.create(this);
    this.multiBundleLoader = new MultiBundleLoader();

    // The preload passes a null listener, so no caller is told when this early main-bundle load
    // finishes.
    if (ReactSDK.INSTANCE.getReactInterface().isEnablePreloadReactRuntime()) {
      ReactLog.i(TAG, "initReactInstanceManager: PreloadReactRuntime");
      multiBundleLoader.loadMainBundle(null, instanceManager);
    }
  }

  /**
   * Rebinding changes only the record. The instance manager keeps whatever debug settings it was
   * built with.
   */
  public void bindApp(@NonNull AppRecord appRecord) {
    this.appRecord = appRecord;
  }

  public AppRecord getAppRecord() {
    return appRecord;
  }

  public ReactInstanceManager getInstanceManager() {
    return instanceManager;
  }

  public MultiBundleLoader getMultiBundleLoader() {
    return multiBundleLoader;
  }

  /**
   * Null until the instance manager has created its React context, which makes isRunning false
   * before then.
   */
  @Nullable
  public ReactContext getReactContext() {
    return instanceManager.getCurrentReactContext();
  }

  public boolean isBindingApp() {
    return appRecord != null;
  }

  public boolean isBindingThisApp(AppRecord appRecord) {
    return appRecord != null && appRecord.equals(this.appRecord);
  }

  /**
   * Requires a bound app, so an unbound preloaded runtime is never in debug mode.
   */
  public boolean isEnableDebugMode() {
    if (ReactSDK.INSTANCE.getDebugConfig().isDevMode() && appRecord != null) {
      String ip = DebugManager.INSTANCE.getIP(appRecord.getName());
      return !TextUtils.isEmpty(ip);
    }
    return false;
  }

  public boolean isLoadMainBundleSuccess() {
    if (isEnableDebugMode()) {
      return true;
    }
    return multiBundleLoader != null && multiBundleLoader.isLoadMainBundleSuccess();
  }

  public boolean isRunning() {
    return getReactContext() != null && isBindingApp();
  }

  /**
   * Each path shown sends begin first and end last. Debug mode sends begin, render and end without
   * loading anything. A missing loader or a main-bundle failure sends error and then end. On
   * success, loadMiniAppBundle sends the remaining events.
   */
  @UiThread
  public void loadBundle(@Nonnull MultiBundleLoader.BundleLoaderListener listener) {
    if (isEnableDebugMode()) {
      LoadResultNotifier.notifyBegin(listener);
      LoadResultNotifier.notifyRender(listener);
      LoadResultNotifier.notifyEnd(listener);
      return;
    }
    LoadResultNotifier.notifyBegin(listener);
    if (multiBundleLoader == null) {
      ReactLog.w(TAG, "load main bundle, fail multiBundleLoader == null");
      LoadResultNotifier.notifyError(listener);
      LoadResultNotifier.notifyEnd(listener);
      return;
    }
    loadMainBundle(
        new MultiBundleLoader.MainBundleLoaderListener() {
          @Override
          public void onFail(String msg) {
            LoadResultNotifier.notifyError(listener);
            LoadResultNotifier.notifyEnd(listener);
            ReactLog.w(TAG, "load main bundle fail" + msg);
          }

          @Override
          public void onLoadSuccess(boolean isSoFar) {
            ReactLog.i(TAG, "onLoadSuccess");
            loadMiniAppBundle(listener);
          }
        });
  }

  /**
   * Main-bundle success is reported with false, without loading, when debug mode is on or the
   * loader already holds the main bundle. A null listener is tolerated.
   */
  public void loadMainBundle(MultiBundleLoader.MainBundleLoaderListener listener) {
    if (multiBundleLoader == null) {
      return;
    }
    ReactLog.i(TAG, "loadMainBundle");
    if (isEnableDebugMode()) {
      if (listener != null) {
        listener.onLoadSuccess(false);
      }
      return;
    }
    if (multiBundleLoader.isLoadMainBundleSuccess()) {
      if (listener != null) {
        listener.onLoadSuccess(false);
      }
      return;
    }
    multiBundleLoader.loadMainBundle(listener, instanceManager);
  }

  /**
   * End is sent after whichever result branch runs, so listeners always see the load close.
   */
  public void loadMiniAppBundle(@Nonnull MultiBundleLoader.BundleLoaderListener listener) {
    ReactLog.i(TAG, "loadMiniAppBundle");
    int result = multiBundleLoader.loadBundleByApp(appRecord, instanceManager, isEnableDebugMode());
    // 3: rendered on first load, 2: rendered, anything else: failed
    if (result == 3) {
      LoadResultNotifier.notifyRender(listener);
      LoadResultNotifier.notifyFirstLoad(listener);
    } else if (result == 2) {
      LoadResultNotifier.notifyRender(listener);
    } else {
      LoadResultNotifier.notifyError(listener);
    }
    LoadResultNotifier.notifyEnd(listener);
  }

  /**
   * The old manager is destroyed before the new one is built. The fresh loader forgets any loaded
   * main bundle. Unlike the constructor, this skips the init listener and the main-bundle preload.
   */
  public void reinitialize() {
    instanceManager.destroy();
    instanceManager = ReactInstanceManagerFactory.create(this);

    multiBundleLoader = new MultiBundleLoader();
  }

  /**
   * Because reinitialize installs a new loader, the following loadBundle always loads the main
   * bundle again.
   */
  public void reloadBundle(MultiBundleLoader.BundleLoaderListener listener) {
    reinitialize();
    loadBundle(listener);
  }

  /**
   * Returns the raw loader result code without notifying any listener.
   */
  public int loadMiniAppBundle() {
    return multiBundleLoader.loadBundleByApp(appRecord, instanceManager, isEnableDebugMode());
  }
}
