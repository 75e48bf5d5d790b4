package com.dalveren.react.sdk.activity.lifecycle

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.facebook.react.ReactInstanceManager

/**
 * Listens for the local "PAGE_DID_MOUNT" broadcast of this screen's react tag (or of any tag when
 * the broadcast carries none) and forwards it once to the [ReactPageEventListener].
 */
class ReactPageEventHandler(
  context: Context,
  private val screen: IReactLifecycleManager,
  isTab: Boolean,
  manager: ReactInstanceManager
) {

  private val filter = IntentFilter("PAGE_DID_MOUNT")
  private val broadcastManager =
      LocalBroadcastManager.getInstance(context.applicationContext)
  private val broadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
      val viewTag = intent?.getIntExtra("EXTRA_REACT_TAG", View.NO_ID)
          ?: View.NO_ID
      // View.NO_ID is -1, so a broadcast missing the tag extra matches every registered handler.
      if (viewTag == screen.reactTag || viewTag == -1) {
        pageEventListener.onComponentDidMount(viewTag)
        // Unregisters after the first matching broadcast, so later mounts are ignored until
        // enable() registers again.
        broadcastManager.unregisterReceiver(this)
      }
    }
  }
  /**
   * Declared after the receiver, but onReceive only runs after enable(), by which time this field
   * is set.
   */
  val pageEventListener = ReactPageEventListener(context, isTab, manager)

  fun enable() {
    broadcastManager.registerReceiver(broadcastReceiver, filter)
  }

  fun disable() {
    broadcastManager.unregisterReceiver(broadcastReceiver)
  }
}
