package com.dalveren.sz.endpoint.endpointservice.rn;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The media service's native module for RN pages, registered by the app's BusinessReactPackage
 * under its own name.
 */
public class MMSRNImgUrlManager extends ReactContextBaseJavaModule {
    public static final String NAME = "MMSRNImgUrlManager";

    public MMSRNImgUrlManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
