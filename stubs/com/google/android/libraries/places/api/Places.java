package com.google.android.libraries.places.api;

import android.content.Context;

/**
 * Plain stand-in for the Places SDK's entry point, because no Places version served here links with
 * this app's AndroidX set, and Google's Places service is not rebuilt. It records the API key it is
 * initialized with; the app asks only whether that happened.
 */
public final class Places {

    private static String apiKey;

    private Places() {
    }

    /** Throws for a null context or an empty key, as a client could not be made from them. */
    public static synchronized void initialize(Context context, String key) {
        if (context == null) {
            throw new NullPointerException("Context must not be null.");
        }
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException("API Key must not be null or empty.");
        }
        apiKey = key;
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }
}
