/*
 * CookieModule delegates to this contract: getCookies answers with a JsonObject, setCookie takes a
 * URL plus a JSON cookie description and answers with a SimpleResponse.
 */
package com.dalveren.react.sdk.bridge.modules.app.cookie;

import androidx.annotation.NonNull;

import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.protocol.SimpleResponse;

import com.google.gson.JsonObject;

public interface ICookieModuleProvider {

  void getCookies(String url, @NonNull PromiseResolver<JsonObject> promise);

  void setCookie(String url, String data, @NonNull PromiseResolver<SimpleResponse> promise);
}
