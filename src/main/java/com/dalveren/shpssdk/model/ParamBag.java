package com.dalveren.shpssdk.model;

import android.text.TextUtils;

import java.util.LinkedHashMap;

/**
 * Named values a device check reports alongside its result; empty names or values are left out.
 */
public class ParamBag extends LinkedHashMap<String, String> {
    public ParamBag putIfNotEmpty(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            put(key, value);
        }
        return this;
    }
}
