package com.dalveren.shpssdk.device;

import android.content.Context;

import com.dalveren.shpssdk.config.CacheStore;

/**
 * The SDK's persistent values in this process, kept in CacheStore under the context that
 * RiskTokenManager2 holds. Before a context is set, reads give the default and writes are dropped.
 */
public class ProviderStorage {

    private static Context context() {
        return RiskTokenManager2.getInstance().getContext();
    }

    public static String getString(String key, String defValue) {
        Context context = context();
        if (context == null) return defValue;
        return CacheStore.prefs(context).getString(key, defValue);
    }

    public static void putString(String key, String value) {
        Context context = context();
        if (context == null) return;
        CacheStore.prefs(context).edit().putString(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        Context context = context();
        if (context == null) return defValue;
        return CacheStore.prefs(context).getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        Context context = context();
        if (context == null) return;
        CacheStore.prefs(context).edit().putLong(key, value).apply();
    }

    /**
     * The native library that would encrypt the value is absent (see NativeBridge), so the value
     * is kept as given.
     */
    public static void putEncryptedString(String key, String value) {
        putString(key, value);
    }

    public static String getDecryptedString(String key, String defValue) {
        return getString(key, defValue);
    }
}
