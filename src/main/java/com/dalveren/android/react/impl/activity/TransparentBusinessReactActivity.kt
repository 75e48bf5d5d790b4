/*
 * A BusinessReactActivity variant that skips the status bar setup and the container background and
 * removes the exit animation on finish. It ignores orientation requests on API level 26 and also
 * wraps its own lifecycle callbacks in ActivityLifecycleManager begin and end calls.
 */
package com.dalveren.android.react.impl.activity

import android.os.Build
import android.os.Bundle
import com.dalveren.apm.core.activity.ActivityLifecycleManager

open class TransparentBusinessReactActivity : BusinessReactActivity() {

    // orientation requests are ignored on Android 8.0
    override fun setRequestedOrientation(requestedOrientation: Int) {
        if (isAndroid8_0()) return
        super.setRequestedOrientation(requestedOrientation)
    }

    fun isAndroid8_0():Boolean{
        // Matches API level 26 exactly; level 27 and later pass orientation requests through.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.O
    }


    override fun finish() {
        super.finish()
        // Passing zero for both animations shows no transition when the activity closes.
        overridePendingTransition(0, 0)
    }

    // 透明页面不需要做这些
    override fun beforeMainBundleLoaded() {}

    override fun initContainer() {}


    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        ActivityLifecycleManager.createEnd(this)
    }

    override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)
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
}
