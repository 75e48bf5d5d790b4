package com.dalveren.shpssdk;

import android.content.Context;

/**
 * Stand-in for the security SDK's native bridge (its JNI library is not in the project and no
 * registry serves it). Every request answers as the native side does when it has nothing to
 * report: an empty ParcelData (flags 0, no package name, no signature) and null strings, so the
 * SDK's Java code takes its "no result" paths.
 */
public final class NativeBridge {
    private NativeBridge() {
    }

    public static ParcelData createRequest(int code) {
        return new ParcelData();
    }

    public static ParcelData createRequest(int code, String data) {
        return new ParcelData();
    }

    public static ParcelData createRequest(int code, byte[] data) {
        return new ParcelData();
    }

    public static ParcelData queryData(int code) {
        return new ParcelData();
    }

    public static void initSession() {
    }

    public static String fetchToken(boolean refresh) {
        return null;
    }

    public static String fetchSignedToken(String tag) {
        return null;
    }

    public static String generateSign(Context context, byte[] key, int expirePolicy, long timestamp,
                                      boolean withTimestamp, boolean showFail) {
        return null;
    }

    public static String generateSign(byte[] mediaType, byte[] content) {
        return null;
    }

    public static String collectInfo(Context context, boolean forceFull) {
        return null;
    }
}
