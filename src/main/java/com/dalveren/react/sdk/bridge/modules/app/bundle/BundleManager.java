/*
 * Exposes a React Native module that forwards JavaScript calls to an injected provider. reload
 * parses its JSON argument with the shared Gson instance into a BundleReloadData first. Both
 * reload and sync wrap the JavaScript promise in a PromiseResolver, so the provider is what
 * settles it.
 */
package com.dalveren.react.sdk.bridge.modules.app.bundle;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.protocol.BundleReloadData;
import com.dalveren.react.sdk.util.GsonUtil;

@ReactModule(name = BundleManager.NAME)
public class BundleManager extends ReactContextBaseJavaModule {

  /**
   * JavaScript looks the module up by this name, which is used in the ReactModule annotation and
   * returned by getName.
   */
  public static final String NAME = "GABundleManager";

  public final IBundleManagerModuleProvider mImplementation;

  public BundleManager(
      ReactApplicationContext reactContext, IBundleManagerModuleProvider implementation) {
    super(reactContext);
    mImplementation = implementation;
  }

  @ReactMethod
  public void reload(String json, Promise promise) {
    BundleReloadData bundleReloadData = GsonUtil.GSON.fromJson(json, BundleReloadData.class);
    mImplementation.reload(bundleReloadData, new PromiseResolver<>(promise));
  }

  @ReactMethod
  public void sync(Promise promise) {
    mImplementation.sync(new PromiseResolver<>(promise));
  }

  @NonNull
  @Override
  public String getName() {
    return NAME;
  }
}
