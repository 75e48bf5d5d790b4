/*
 * Passes a single "PAGE_DID_MOUNT" local broadcast to a FoodyReactPageEventListener for one
 * screen. enable registers the receiver, and disable removes it early. The first broadcast whose
 * tag matches the screen's react tag, or that has no tag, is forwarded as onComponentDidMount and
 * then unregisters the receiver.
 */
package com.dalveren.react.lifecycle

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.facebook.react.ReactInstanceManager
import com.dalveren.react.sdk.activity.lifecycle.IReactLifecycleManager

class FoodyReactPageEventHandler(
    context: Context,
    private val screen: IReactLifecycleManager,
    isTab: Boolean,
    manager: ReactInstanceManager?
) {
    private val broadcastManager = LocalBroadcastManager.getInstance(context.applicationContext)
    val pageEventListener = FoodyReactPageEventListener(context, isTab, manager)
    private val filter = IntentFilter("PAGE_DID_MOUNT")

    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A missing intent or extra gives -1, and -1 counts as a match, so an untagged
            // broadcast reaches whichever handler is registered at the time.
            val tag = intent?.getIntExtra("EXTRA_REACT_TAG", -1) ?: -1
            if (tag == screen.reactTag || tag == -1) {
                pageEventListener.onComponentDidMount(tag)
                broadcastManager.unregisterReceiver(this)
            }
        }
    }

    fun disable() {
        broadcastManager.unregisterReceiver(broadcastReceiver)
    }

    fun enable() {
        broadcastManager.registerReceiver(broadcastReceiver, filter)
    }

}
