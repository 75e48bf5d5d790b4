package com.dalveren.react.sdk.bridge.modules.base

import com.dalveren.react.sdk.activity.IReactHost
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.ReactApplicationContext

/**
 * A helper module whose current screen's helper hears the host's resume, pause and destroy
 * (when it is a HelperLifecycleListener).
 */
abstract class ReactBaseLifecycleModule<T : ReactBaseModuleHelper>(context: ReactApplicationContext) :
    ReactBaseModule<T>(context), LifecycleEventListener {

    init {
        context.addLifecycleEventListener(this)
    }

    /** Only a helper the screen already has hears the event; none is created for it. */
    private fun currentListener(): HelperLifecycleListener? =
        (currentActivity as? IReactHost)?.getHelper(name) as? HelperLifecycleListener

    override fun onHostResume() {
        currentListener()?.onResume()
    }

    override fun onHostPause() {
        currentListener()?.onPause()
    }

    override fun onHostDestroy() {
        currentListener()?.onDestroy()
    }
}
