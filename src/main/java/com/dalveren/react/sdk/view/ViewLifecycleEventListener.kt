package com.dalveren.react.sdk.view

/** A React view that follows its screen's lifecycle, through ViewLifecycleEventHandler. */
interface ViewLifecycleEventListener {
    fun onResume()

    fun onPause()

    fun onDestroy()
}
