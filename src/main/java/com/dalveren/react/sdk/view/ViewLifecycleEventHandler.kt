/*
 * Forwards React host lifecycle callbacks to an optional listener. Pause and resume pass through
 * only while the activity that was current when the handler was built is still current. View
 * teardown reaches the listener through onDropViewInstance instead.
 */
package com.dalveren.react.sdk.view

import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.ReactContext

class ViewLifecycleEventHandler(
    private val reactContext: ReactContext,
    private val resolveListener: ViewLifecycleEventListener?
) : LifecycleEventListener {

    companion object {
        const val NO_TAG = Int.MIN_VALUE
    }

    /**
     * Captured once at construction, so a handler created with no current activity holds NO_TAG
     * and never forwards pause or resume.
     */
    private val reactTag = getCurrentTag()

    fun onDropViewInstance() {
        resolveListener?.onDestroy()
    }

    override fun onHostPause() {
        val tag = getCurrentTag()
        if (tag != NO_TAG && tag == reactTag) {
            resolveListener?.onPause()
        }
    }

    override fun onHostResume() {
        val tag = getCurrentTag()
        if (tag != NO_TAG && tag == reactTag) {
            resolveListener?.onResume()
        }
    }

    override fun onHostDestroy() {
    }

    private fun getCurrentTag(): Int {
        return reactContext.currentActivity?.hashCode() ?: NO_TAG
    }
}
