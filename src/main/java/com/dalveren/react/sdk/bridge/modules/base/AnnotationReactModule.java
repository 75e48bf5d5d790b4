package com.dalveren.react.sdk.bridge.modules.base;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

/**
 * A native module that JS reaches by the name of its @ReactModule annotation.
 */
public abstract class AnnotationReactModule extends ReactContextBaseJavaModule {
    public AnnotationReactModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        ReactModule module = getClass().getAnnotation(ReactModule.class);
        return module != null ? module.name() : getClass().getSimpleName();
    }
}
