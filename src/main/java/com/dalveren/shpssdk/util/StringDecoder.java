package com.dalveren.shpssdk.util;

/**
 * The SDK's encoded string constants go through here. This build ships no decoder for them:
 * {@link #decode} hands the encoded text back as it is.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String encoded, String key) {
        return encoded;
    }
}
