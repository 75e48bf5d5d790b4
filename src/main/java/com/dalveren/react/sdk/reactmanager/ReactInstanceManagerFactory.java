/*
 * Builds the ReactInstanceManager for one ReactRuntime, reading the runtime's app record and debug
 * state back from it. In debug mode it first stores the app's dev server IP in the default shared
 * preferences. It then configures developer support, the bundle asset name, the main module path
 * and the exception handler, and picks the Hermes executor when Hermes is enabled. It adds React
 * packages from the SDK's React interface, the annotation-driven ModuleManager and an inline
 * GAPluginEnv package. It requires the common bundle path and lets the SDK's instance manager
 * config adjust the builder last.
 */
package com.dalveren.react.sdk.reactmanager;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.hermes.reactexecutor.HermesExecutorFactory;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.react.uimanager.ViewManager;
import com.dalveren.react.sdk.ReactSDK;
import com.dalveren.react.sdk.bridge.modules.base.GAPluginEnv;
import com.dalveren.react.sdk.bridge.modules.base.ModuleManager;
import com.dalveren.react.sdk.constant.ReactSDKConstant;
import com.dalveren.react.sdk.debug.DebugManager;
import com.dalveren.react.sdk.log.ReactLog;
import com.dalveren.react.sdk.packagemanager.app.AppRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

public class ReactInstanceManagerFactory {

  public static final String TAG = "ReactInstanceManagerFactory";
  public static final String PREFS_DEBUG_SERVER_HOST_KEY = "debug_http_host";

  public static ReactInstanceManager create(ReactRuntime reactRuntime) {
    AppRecord appRecord = reactRuntime.getAppRecord();

    boolean enableDebugMode = reactRuntime.isEnableDebugMode();
    // Debug mode holds only when dev mode is on and DebugManager has a non-empty IP for this app's
    // name, so the IP written here is never empty. debug_http_host is the preference key React
    // Native's developer settings read the packager host from.
    if (enableDebugMode) {
      SharedPreferences sharedPreferences =
          PreferenceManager.getDefaultSharedPreferences(
              ReactSDK.INSTANCE.getContext().getApplicationContext());
      sharedPreferences
          .edit()
          .putString(PREFS_DEBUG_SERVER_HOST_KEY, DebugManager.INSTANCE.getIP(appRecord.getName()))
          .apply();
    }

    ReactInstanceManagerBuilder builder = ReactInstanceManager.builder();
    builder.setApplication(ReactSDK.INSTANCE.getContext());
    if (ReactSDK.INSTANCE.getReactInstanceManagerConfig().useMainReactPackage()) {
      builder.addPackage(new MainReactPackage());
    }
    // The same enableDebugMode flag switches developer support on and selects "index.dev" over
    // "index". The Hermes flag picks between the Hermes and common bundle asset names, and it also
    // decides the executor factory below.
    builder
        .setUseDeveloperSupport(enableDebugMode)
        .setBundleAssetName(
            ReactSDK.INSTANCE.getConfig().isEnableHermes()
                ? ReactSDKConstant.HERMES_MAIN_BUNDLE
                : ReactSDKConstant.COMMON_MAIN_BUNDLE)
        .setJSMainModulePath(enableDebugMode ? "index.dev" : "index")
        .setInitialLifecycleState(LifecycleState.BEFORE_CREATE)
        .setNativeModuleCallExceptionHandler(ReactSDK.INSTANCE.getExceptionHandler());

    // Without Hermes, no executor factory is set and the builder's default is used.
    if (ReactSDK.INSTANCE.getConfig().isEnableHermes()) {
      builder.setJavaScriptExecutorFactory(new HermesExecutorFactory());
    }

    // Packages are added in a fixed order: MainReactPackage if configured, the host's packages
    // when the list is non-empty, the annotation-driven package, then the GAPluginEnv package.
    List<ReactPackage> packages = ReactSDK.INSTANCE.getReactInterface().getReactPackages();
    ReactPackage packageInner = getPackageByAnotation();
    if (null != packages && packages.size() > 0) {
      builder.addPackages(packages);
    }
    if (packageInner != null) {
      builder.addPackage(packageInner);
    }
    // This package always adds one GAPluginEnv native module and no view managers.
    builder.addPackage(
        new ReactPackage() {
          @NonNull
          @Override
          public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
            List<NativeModule> modules = new ArrayList<>(1);
            modules.add(new GAPluginEnv(reactContext));

            return modules;
          }

          @NonNull
          @Override
          public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
            return Collections.emptyList();
          }
        });

    // The path comes from ReactManagerService, which may fetch the common app record over RPC. A
    // null or empty path throws, so building a ReactRuntime fails outright instead of starting an
    // instance with no bundle.
    String path = ReactManagerService.get().getCommonBundlePath();
    ReactLog.i(TAG, "create commonBundlePath: " + path);
    if (TextUtils.isEmpty(path)) {
      throw new RuntimeException("get common bundle null");
    }

    builder.setJSBundleFile(path);

    // The SDK config hook receives the builder after every setting above, so anything it sets
    // replaces those values.
    ReactSDK.INSTANCE.getReactInstanceManagerConfig().build(builder);

    return builder.build();
  }

  /**
   * The returned package does not query ModuleManager when it is created. It asks for modules and
   * view managers only when React calls it with a ReactApplicationContext, so each new context
   * gets its own list from ModuleManager.
   */
  public static ReactPackage getPackageByAnotation() {
    return new ReactPackage() {
      @Nonnull
      @Override
      public List<NativeModule> createNativeModules(
          @Nonnull ReactApplicationContext reactContext) {
        return ModuleManager.get().getModules(reactContext);
      }

      @Nonnull
      @Override
      public List<ViewManager> createViewManagers(
          @Nonnull ReactApplicationContext reactContext) {
        return ModuleManager.get().getViewManagers(reactContext);
      }
    };
  }
}
