/*
 * Turns developer alerts on or off, records that choice, and logs a warning when a feature that is
 * not available is requested.
 */
package com.dalveren.react.sdk.util;

import android.app.Application;

import app.alert.DevAlert;

public class DevUtil {

    public static final String TAG = "REACT-SDK";

    /**
     * Set by init and left false until init is called.
     */
    public static boolean IS_ENABLED;

    public static void init(Application application, boolean isEnabled) {
        DevAlert.init(application, isEnabled);
        IS_ENABLED = isEnabled;
    }

    public static void reportCodeNeeded() {
        DevAlert.logWarning(TAG, "The feature you are trying to access is not implemented or exposed.");
    }
}
