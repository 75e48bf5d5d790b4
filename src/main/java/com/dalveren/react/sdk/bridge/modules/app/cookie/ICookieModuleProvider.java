package com.dalveren.react.sdk.bridge.modules.app.cookie;

import androidx.annotation.NonNull;

import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.protocol.SimpleResponse;

import n9.k_2;

/**
 * Implementations run on the background thread CookieModule posts to, not on the bridge thread.
 */
public interface ICookieModuleProvider {

  void getCookies(String url, @NonNull PromiseResolver<k_2> promise);

  void setCookie(String url, String data, @NonNull PromiseResolver<SimpleResponse> promise);
}
