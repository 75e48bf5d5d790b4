/*
 * BundleManager delegates to this contract; each method gets a resolver typed for a
 * SimpleResponse, through which the JavaScript promise is answered.
 */
package com.dalveren.react.sdk.bridge.modules.app.bundle;

import androidx.annotation.NonNull;

import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.protocol.BundleReloadData;
import com.dalveren.react.sdk.bridge.protocol.SimpleResponse;

public interface IBundleManagerModuleProvider {

  void reload(BundleReloadData data, @NonNull PromiseResolver<SimpleResponse> promise);

  void sync(@NonNull PromiseResolver<SimpleResponse> promise);
}
