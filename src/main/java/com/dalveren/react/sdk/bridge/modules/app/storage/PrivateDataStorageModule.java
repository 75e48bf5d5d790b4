/*
 * Reuses the parent's MMKV-backed reads and writes but rewrites every key first, so each React
 * application keeps its own entries, under the module name GAPrivateDataStorage. The app record is
 * looked up on every call through ReactManagerService, using this module's React context.
 */
package com.dalveren.react.sdk.bridge.modules.app.storage;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.dalveren.react.sdk.reactmanager.ReactManagerService;
import com.dalveren.react.sdk.util.MMKVHelper;

import javax.annotation.Nonnull;

/**
 * Saves unencrypted key-value pairs to MMKV, with each key prefixed by the current React application's name
 */
public class PrivateDataStorageModule extends DataStorageModule {
    /**
     * Hides the parent's MODULE_NAME; the getName override below returns this value instead.
     */
    public static final String MODULE_NAME = "GAPrivateDataStorage";

    public PrivateDataStorageModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Prepends the current app's name with no separator. For app name "Shop" and key "token", the
     * stored key is "Shoptoken". All four read and write methods route through here, so reads find
     * what writes stored for the same app.
     */
    private String convertKey(String key) {
        return ReactManagerService.get().getAppRecord(getReactApplicationContext()).getName() + key;
    }

    @ReactMethod
    @Override
    public void get(String key, Promise promise) {
        promise.resolve(MMKVHelper.decodeString(convertKey(key)));
    }

    @ReactMethod
    @Override
    public void getWithEncrypt(String key, Promise promise) {
        promise.resolve(MMKVHelper.decodeString(convertKey(key)));
    }

    @ReactMethod
    @Override
    public void set(String key, String value) {
        MMKVHelper.encode(convertKey(key), value);
    }

    @ReactMethod
    @Override
    public void setWithEncrypt(String key, String value) {
        MMKVHelper.encode(convertKey(key), value);
    }

    @Nonnull
    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
