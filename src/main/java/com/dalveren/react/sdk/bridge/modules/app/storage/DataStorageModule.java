/*
 * Exposes string key-value reads and writes to JavaScript under the module name GADataStorage,
 * passing each key unchanged to MMKVHelper. Reads resolve the caller's promise with the decoded
 * value, and writes return nothing to JavaScript.
 */
package com.dalveren.react.sdk.bridge.modules.app.storage;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.dalveren.react.sdk.bridge.modules.base.AnnotationReactModule;
import com.dalveren.react.sdk.util.MMKVHelper;

import javax.annotation.Nonnull;

/**
 * Default implementation to save unencrypted key-value pair to MMKV
 */
public class DataStorageModule extends AnnotationReactModule implements IDataStorage {
    /**
     * JavaScript looks the module up by this name; the private subclass declares its own constant
     * and getName override so it registers separately.
     */
    public static final String MODULE_NAME = "GADataStorage";

    public DataStorageModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    @Override
    public void get(String key, Promise promise) {
        promise.resolve(MMKVHelper.decodeString(key));
    }

    @ReactMethod
    @Override
    public void getWithEncrypt(String key, Promise promise) {
        // Makes the same call as get, so both read methods return the entry stored under an
        // identical key.
        promise.resolve(MMKVHelper.decodeString(key));
    }

    @ReactMethod
    @Override
    public void set(String key, String value) {
        MMKVHelper.encode(key, value);
    }

    @ReactMethod
    @Override
    public void setWithEncrypt(String key, String value) {
        MMKVHelper.encode(key, value);
    }

    @Nonnull
    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
