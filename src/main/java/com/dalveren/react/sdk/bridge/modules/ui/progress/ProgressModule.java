/*
 * Exposes showing and hiding a loading indicator to JavaScript as GAProgress. Both calls move to
 * the UI thread and return early if the React tag does not match or no helper is set. Otherwise
 * they resolve the promise with a JSON string whose status is 1. showLoading first parses its
 * params into a ProgressRequest and rejects the promise if Gson throws a parse error.
 */
package com.dalveren.react.sdk.bridge.modules.ui.progress;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule;
import com.dalveren.react.sdk.bridge.protocol.progress.ProgressRequest;
import com.dalveren.react.sdk.util.GsonUtil;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

@ReactModule(name = ProgressModule.NAME)
public abstract class ProgressModule extends ReactBaseModule<ProgressHelper> {

    public static final String NAME = "GAProgress";

    public ProgressModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @NonNull
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void hideLoading(final int reactTag, final Promise promise) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike MediaBrowserModule, the tag check runs inside the UI-thread runnable; on
                // a mismatch or a missing helper the promise is never settled.
                if (!isMatchingReactTag(reactTag)) {
                    return;
                }
                if (getHelper() == null) {
                    return;
                }
                getHelper().hideLoading();
                JsonObject result = new JsonObject();
                // The promise receives the string {"status":1}, not a native map.
                result.addProperty("status", 1);
                promise.resolve(result.toString());
            }
        });
    }

    @ReactMethod
    public void showLoading(final int reactTag, final String params, final Promise promise) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isMatchingReactTag(reactTag)) {
                    return;
                }
                if (getHelper() == null) {
                    return;
                }
                ProgressRequest request;
                // Only JsonParseException is caught; null params give a null request, which is
                // passed on to the nullable showLoading.
                try {
                    request = GsonUtil.GSON.fromJson(params, ProgressRequest.class);
                } catch (JsonParseException e) {
                    promise.reject(e);
                    return;
                }
                getHelper().showLoading(request);
                // The same status-1 string is returned whatever the helper did with the request.
                JsonObject result = new JsonObject();
                result.addProperty("status", 1);
                promise.resolve(result.toString());
            }
        });
    }
}
