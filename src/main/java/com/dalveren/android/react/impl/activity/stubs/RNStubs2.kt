/*
 * Shows a React screen through ReactExitActivity under its own ARouter path, and wraps each of
 * four lifecycle callbacks so ActivityLifecycleManager gets a begin call just before and an end
 * call just after the superclass call.
 */
package com.dalveren.android.react.impl.activity.stubs

import android.os.Bundle
import app.react.ReactExitActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.apm.core.activity.ActivityLifecycleManager

@Route(path = "/react/REACT_STUB_2")
class RNStubs2 : ReactExitActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        ActivityLifecycleManager.createEnd(this)
    }

    override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this)
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        ActivityLifecycleManager.resumeEnd(this)
    }

    /**
     * Android calls onStart before onResume, whatever order these overrides are declared in, so
     * the start pair always precedes the resume pair.
     */
    override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)
    }
}
