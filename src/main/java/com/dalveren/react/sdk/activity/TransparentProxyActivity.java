/*
 * A ProxyActivity subclass that drops orientation requests on Android 8.0 and wraps its create,
 * start, restart and resume callbacks in ActivityLifecycleManager begin and end calls placed
 * around the super call.
 */
package com.dalveren.react.sdk.activity;

import android.os.Build;
import android.os.Bundle;

import com.dalveren.apm.core.activity.ActivityLifecycleManager;

public class TransparentProxyActivity extends ProxyActivity {

    public static boolean isAndroid8_0() {
        // Exact match on API level 26 (O); Android 8.1 reports 27 (O_MR1), so it still passes
        // orientation requests through.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.O;
    }

    // Orientation requests are ignored on Android 8.0.
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (isAndroid8_0()) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The super call sits between begin and end, so the pair spans the parent's handling.
        ActivityLifecycleManager.createBegin(this);
        super.onCreate(savedInstanceState);
        ActivityLifecycleManager.createEnd(this);
    }

    @Override
    public void onRestart() {
        ActivityLifecycleManager.restartBegin(this);
        super.onRestart();
        ActivityLifecycleManager.restartEnd(this);
    }

    @Override
    public void onResume() {
        ActivityLifecycleManager.resumeBegin(this);
        super.onResume();
        ActivityLifecycleManager.resumeEnd(this);
    }

    @Override
    public void onStart() {
        ActivityLifecycleManager.startBegin(this);
        super.onStart();
        ActivityLifecycleManager.startEnd(this);
    }
}
