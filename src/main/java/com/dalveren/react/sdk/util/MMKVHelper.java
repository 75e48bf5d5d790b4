/*
 * Static facade over one MMKV instance with ID react_lib, offering typed encode and decode calls
 * with default values. init must run before any other method, because every method dereferences
 * the static mmkv field, which is null until then. Decode overloads without a default return
 * false, zero or null for a missing key.
 */
package com.dalveren.react.sdk.util;

import android.content.Context;

import androidx.annotation.Nullable;

import com.tencent.mmkv.MMKV;

import java.util.HashSet;
import java.util.Set;

public class MMKVHelper {
    public static MMKV mmkv;

    public static void init(Context context){
        if(context == null){
            // A null context fails fast here, before MMKV is touched.
            throw new NullPointerException("context can not be null!!!");
        }
        // MMKV.initialize runs only when MMKV.getRootDir() returns null, so repeated init calls do not
        // initialise MMKV again.
        if(MMKV.getRootDir() == null){
            MMKV.initialize(context);
        }
        // Each init call reassigns the field with the same fixed ID, so repeated calls keep
        // pointing at the same store.
        mmkv = MMKV.mmkvWithID("react_lib", 2);
    }

    /******************encode******************/
    public static boolean encode(String key, boolean value) {
        // Each encode returns MMKV's write result, which callers can check to detect a failed
        // write.
        return mmkv.encode(key, value);
    }

    public static boolean encode(String key, double value) {
        return mmkv.encode(key, value);
    }

    public static boolean encode(String key, float value) {
        return mmkv.encode(key, value);
    }

    public static boolean encode(String key, int value) {
        return mmkv.encode(key, value);
    }

    public static boolean encode(String key, long value) {
        return mmkv.encode(key, value);
    }

    public static boolean encode(String key, @Nullable String value) {
        // A nullable value is forwarded unchanged to MMKV, with no check made here.
        return mmkv.encode(key, value);
    }

    public static boolean encode(String key, @Nullable Set<String> value) {
        return mmkv.encode(key, value);
    }

    /******************decode******************/

    public static boolean decodeBool(String key) {
        return mmkv.decodeBool(key, false);
    }

    public static boolean decodeBool(String key, boolean defaultValue) {
        return mmkv.decodeBool(key, defaultValue);
    }

    public static double decodeDouble(String key) {
        return mmkv.decodeDouble(key, 0d);
    }

    public static double decodeDouble(String key, double defaultValue) {
        return mmkv.decodeDouble(key, defaultValue);
    }

    public static float decodeFloat(String key) {
        return mmkv.decodeFloat(key, 0f);
    }

    public float decodeFloat(String key, float defaultValue) {
        return mmkv.decodeFloat(key, defaultValue);
    }

    public static int decodeInt(String key) {
        return mmkv.decodeInt(key, 0);
    }

    public static int decodeInt(String key, int defaultValue) {
        return mmkv.decodeInt(key, defaultValue);
    }

    public static long decodeLong(String key) {
        return mmkv.decodeLong(key, 0L);
    }

    public static long decodeLong(String key, long defaultValue) {
        return mmkv.decodeLong(key, defaultValue);
    }

    public static String decodeString(String key) {
        // A missing key returns null, so callers must handle null.
        return mmkv.decodeString(key, null);
    }

    public static String decodeString(String key, @Nullable String defaultValue) {
        return mmkv.decodeString(key, defaultValue);
    }

    public static Set<String> decodeStringSet(String key) {
        // The one-argument form calls MMKV's two-argument decode directly rather than this class's
        // overload with a default.
        return mmkv.decodeStringSet(key, null);
    }

    public static Set<String> decodeStringSet(String key, @Nullable Set<String> defaultValue) {
        // HashSet.class tells MMKV which Set implementation to build when decoding.
        return mmkv.decodeStringSet(key, defaultValue, HashSet.class);
    }

}
