package com.dalveren.react.sdk.bridge.modules.base

import android.app.Activity
import com.dalveren.react.module.BaseReactModule
import com.dalveren.react.sdk.activity.IReactHost
import com.facebook.react.bridge.ReactApplicationContext

/**
 * A module whose work is done by a helper kept in the current screen (IReactHost): calls are
 * honoured for the screen whose root view tag JS passes.
 */
abstract class ReactBaseModule<T : ReactBaseModuleHelper>(context: ReactApplicationContext) :
    BaseReactModule(context) {

    abstract fun initHelper(host: IReactHost?): T?

    /** The screen a result is being handed to, while it is (ReactBaseActivityResultModule). */
    protected var resultActivity: Activity? = null

    /**
     * The current screen's helper for this module, created on first use; null when the current
     * activity hosts no React root. A result reaches its screen before the screen resumes, while
     * the page it started is still the current activity: then it is that screen's helper.
     */
    @Suppress("UNCHECKED_CAST")
    val helper: T?
        get() {
            val host = (resultActivity ?: currentActivity) as? IReactHost ?: return null
            (host.getHelper(name) as? T)?.let { return it }
            val created = initHelper(host) ?: return null
            host.putHelper(name, created)
            (created as? HelperLifecycleListener)?.onInit()
            return created
        }

    fun isMatchingReactTag(reactTag: Int): Boolean {
        val host = currentActivity as? IReactHost ?: return false
        return host.reactTag == reactTag
    }
}
