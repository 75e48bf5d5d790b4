package com.dalveren.react.sdk.bridge.modules.app.fileloader;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;

/**
 * Reads a text file of the page's bundle for JS, through the host's provider.
 */
public class FileLoaderModule extends ReactContextBaseJavaModule {
    public static final String NAME = "GAFileLoader";

    public final IFileLoaderModuleProvider mImplementation;

    public FileLoaderModule(ReactApplicationContext reactContext, IFileLoaderModuleProvider implementation) {
        super(reactContext);
        mImplementation = implementation;
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    /** params: {"filename": path inside the bundle}. */
    @ReactMethod
    public void loadTextAsset(String params, Promise promise) {
        try {
            mImplementation.loadTextAsset(params, new PromiseResolver<>(promise));
        } catch (Exception e) {
            promise.reject(e);
        }
    }
}
