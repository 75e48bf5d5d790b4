package com.dalveren.react.sdk.bridge.modules.base;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The module every runtime registers last (ReactInstanceManagerFactory); JS sees it as GAPluginEnv.
 */
public class GAPluginEnv extends ReactContextBaseJavaModule {
    public GAPluginEnv(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return "GAPluginEnv";
    }
}
