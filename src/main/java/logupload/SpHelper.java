/*
 * Wraps a SharedPreferences file obtained from SafelySpManager in int and long getters and
 * putters. The putters write through apply, which does not wait for the write to finish. Each
 * create method builds a new helper and overwrites the static instance, which nothing in this
 * class reads back.
 */
package logupload;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.dalveren.foody.common.framework.sp.SafelySpManager;

public class SpHelper {

    private static SpHelper instance;

    private SharedPreferences mSp;

    /**
     * Example: for the package com.example.app, the file name is com.example.app_preference.
     */
    private SpHelper(@NonNull Context context) {
        mSp = SafelySpManager.getSafelySp(context.getPackageName() + "_preference", Context.MODE_PRIVATE);
    }

    private SpHelper(@NonNull Context context, @NonNull String fileName) {
        mSp = SafelySpManager.getSafelySp(fileName, Context.MODE_PRIVATE);
    }

    /**
     * Every call replaces the stored instance, so two calls give two separate helpers.
     */
    public static SpHelper create(@NonNull Context context) {
        instance = new SpHelper(context);
        return instance;
    }

    public static SpHelper createWithName(@NonNull Context context, @NonNull String fileName) {
        instance = new SpHelper(context, fileName);
        return instance;
    }

    public int getInt(String key, int defValue) {
        return mSp.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return mSp.getLong(key, defValue);
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor edit = mSp.edit();
        edit.putInt(key, value);
        edit.apply();
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor edit = mSp.edit();
        edit.putLong(key, value);
        edit.apply();
    }

}
