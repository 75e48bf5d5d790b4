/*
 * Reads and writes cookies through React Native's ForwardingCookieHandler and answers every call
 * by resolving, never rejecting: failures give an empty object or a status of 0.
 */
package com.dalveren.react.sdk.bridge.modules.app.cookie;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.network.ForwardingCookieHandler;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import cookie.Cookie2;
import com.dalveren.react.sdk.bridge.protocol.SimpleResponse;
import com.dalveren.react.sdk.util.GsonUtil;

import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;

public class CookieModuleProvider implements ICookieModuleProvider {

  public final ForwardingCookieHandler mCookieHandler;

  public CookieModuleProvider(ReactApplicationContext context) {
    mCookieHandler = new ForwardingCookieHandler(context);
  }

  @Override
  public void getCookies(String url, @NonNull PromiseResolver<JsonObject> promise) {
    try {
      URI uri = new URI(url);

      // Querying with empty request headers returns the cookies stored for this URI under a Cookie
      // key, or no such key if none exist.
      Map<String, List<String>> headersMap = mCookieHandler.get(uri, new HashMap<>());
      List<String> cookieHeaders = headersMap.get("Cookie");

      JsonObject cookies = new JsonObject();
      if (cookieHeaders != null) {
        // Only the first Cookie value is read, split on ';' and each part on its first '=', so
        // 'a=1; b=x=y' gives {a: "1", b: "x=y"}. Parts without '=' are dropped; names are trimmed,
        // values keep their spaces.
        String[] rawCookies = cookieHeaders.get(0).split(";");
        for (String rawCookie : rawCookies) {
          String[] nameVal = rawCookie.split("=", 2);
          if (nameVal.length > 1) {
            cookies.addProperty(nameVal[0].trim(), nameVal[1]);
          }
        }
      }
      promise.resolve(cookies);
    } catch (Exception e) {
      JsonObject cookies = new JsonObject();
      promise.resolve(cookies);
    }
  }

  @Override
  public void setCookie(String url, String json, @NonNull PromiseResolver<SimpleResponse> promise) {
    try {
      Cookie2 data = GsonUtil.GSON.fromJson(json, Cookie2.class);

      Map<String, List<String>> headerValue = new HashMap<>();
      // The cookie is stored as a Set-cookie header built by Cookie2; status 1 means stored, 0
      // means the JSON, URI or store step threw.
      headerValue.put("Set-cookie", Collections.singletonList(data.toHeaderString()));

      URI uri = new URI(url);
      mCookieHandler.put(uri, headerValue);

      promise.resolve(SimpleResponse.with(1));
    } catch (Exception e) {
      promise.resolve(SimpleResponse.with(0));
    }
  }
}
