/*
 * Bridges a JavaScript toast request to a host-supplied IToastModuleProvider. showToast parses the
 * JSON params into ToastData with the shared Gson instance. It forwards the data with the current
 * Activity only when a message is present. The promise resolves with 1 on every path, so
 * JavaScript cannot tell whether a toast appeared.
 */
package com.dalveren.react.sdk.bridge.modules.app.toast;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.foody.driver.react.module.ToastModule.ToastData;
import com.dalveren.react.sdk.util.GsonUtil;

/**
 * Used for showing common toast messages.
 * - On Android it uses Host provided implementation
 */
@ReactModule(name = ToastModule.NAME)
public class ToastModule extends ReactContextBaseJavaModule {
    public static final String NAME = "GAToast";

    public final IToastModuleProvider mImplementation;

    public ToastModule(ReactApplicationContext reactContext, IToastModuleProvider impl) {
        super(reactContext);
        mImplementation = impl;
    }

    /**
     * Show a Toast with `params`
     *
     * @param params A json String.
     *               See [ToastData]
     * @param promise always resolved with 1
     */
    @ReactMethod
    public void showToast(String params, Promise promise) {
        Activity activity = getCurrentActivity();

        // With no foreground Activity nothing is shown, but the promise is still resolved so the
        // JavaScript caller does not wait forever.
        if (activity == null) {
            promise.resolve(1);
            return;
        }

        if (params != null && !params.isEmpty()) {
            try {
                ToastData data = GsonUtil.GSON.fromJson(params, ToastData.class);

                // A toast with a null or empty message is dropped without any error.
                if (!TextUtils.isEmpty(data.getMessage())) {
                    mImplementation.showToast(activity, data);
                }
            } catch (Exception e) {
                // Malformed JSON or a provider failure is only printed, and execution falls
                // through to the resolve below.
                e.printStackTrace();
            }
        }

        promise.resolve(1);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
