/*
 * A React Native activity that wraps its create, start, restart and resume callbacks in begin and
 * end calls to ActivityLifecycleManager.
 */
package com.dalveren.react.sdk.activity;

import android.os.Bundle;

import com.dalveren.apm.core.activity.ActivityLifecycleManager;
import com.facebook.react.ReactActivity;

@Deprecated
public class ReactTransparentActivity extends ReactActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Begin comes before and end after the super call, so the pair spans all of the
        // framework's own handling; pause, stop and destroy are not wrapped here.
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
