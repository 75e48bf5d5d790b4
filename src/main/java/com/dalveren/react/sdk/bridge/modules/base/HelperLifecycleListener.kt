package com.dalveren.react.sdk.bridge.modules.base

/**
 * A helper that implements this hears its module's host lifecycle: onInit once when created,
 * then the host's resume, pause and destroy.
 */
interface HelperLifecycleListener {
    fun onInit()
    fun onResume()
    fun onPause()
    fun onDestroy()
}
