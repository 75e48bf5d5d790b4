/*
 * Exposes cookie reads and writes to JavaScript as a React Native module. Each call is wrapped in
 * a Runnable handed to BGThreadUtil.post, and that Runnable passes the arguments, with the promise
 * wrapped in a PromiseResolver, to the injected ICookieModuleProvider.
 */
package com.dalveren.react.sdk.bridge.modules.app.cookie;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.util.BGThreadUtil;

@ReactModule(name = CookieModule.NAME)
public class CookieModule extends ReactContextBaseJavaModule {

  public static final String NAME = "GACookies";

  public final ICookieModuleProvider mImplementation;

  public CookieModule(
      ReactApplicationContext reactContext, ICookieModuleProvider implementation
  ) {
    super(reactContext);
    mImplementation = implementation;
  }

  @ReactMethod
  public void getCookies(String url, final Promise promise) {
    // The provider sees url and promise only when BGThreadUtil runs this Runnable, not during the
    // bridge call itself.
    BGThreadUtil.post(new Runnable() {
      @Override
      public void run() {
        mImplementation.getCookies(url, new PromiseResolver<>(promise));
      }
    });
  }

  @ReactMethod
  public void setCookie(String url, String json, final Promise promise) {
    // The JSON cookie description is passed through as a string; decoding it is left to the
    // provider.
    BGThreadUtil.post(new Runnable() {
      @Override
      public void run() {
        mImplementation.setCookie(url, json, new PromiseResolver<>(promise));
      }
    });
  }

  @NonNull
  @Override
  public String getName() {
    return NAME;
  }
}
