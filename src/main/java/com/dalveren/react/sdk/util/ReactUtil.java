/*
 * Checks whether a given activity is the one attached to the current React context of an instance
 * manager.
 */
package com.dalveren.react.sdk.util;

import android.app.Activity;

import com.facebook.react.ReactInstanceManager;

public class ReactUtil {

    public static boolean isCurrentActivity(ReactInstanceManager reactInstanceManager, Activity activity) {
        // Returns false when the manager or its context is null. The comparison is by reference,
        // so a null activity matches when the context has no current activity.
        return reactInstanceManager != null && reactInstanceManager.getCurrentReactContext() != null
                && reactInstanceManager.getCurrentReactContext().getCurrentActivity() == activity;
    }

}
