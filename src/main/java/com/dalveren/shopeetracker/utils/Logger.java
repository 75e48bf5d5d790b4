package com.dalveren.shopeetracker.utils;

import android.util.Log;

/** The tracker's log, on the Android log under one tag unless a tag is given. */
public final class Logger {
    private static final String TAG = "ShopeeTracker";

    private Logger() {
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(Throwable t) {
        Log.d(TAG, String.valueOf(t), t);
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void error(Throwable t, String msg) {
        Log.e(TAG, msg, t);
    }
}
