/*
 * Tracks whether one React Native page hosted in an Activity is ready, partly hidden or hidden,
 * and reports each change to JavaScript through the device event emitter. Activity lifecycle
 * callbacks, registered at construction, call onStart, onResume, onPause and onStop, which move a
 * ReactPageState machine. onComponentDidMount supplies the react tag and, together with a resume,
 * makes the page READY. Pause and start schedule delayed checks on a main-thread handler, and
 * later lifecycle calls cancel them. Events sent before the React context is attached are dropped,
 * because emitter is still null.
 */
package com.dalveren.react.sdk.activity.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.dalveren.react.sdk.activity.ReactTransparentActivity
import com.dalveren.react.sdk.activity.TransparentProxyActivity

import java.lang.ref.WeakReference

import app.navigation2.DialogInfo
import app.navigation2.JsonConfig

import com.google.gson.JsonObject

class ReactPageEventListener(
  context: Context,
  private val isTab: Boolean,
  manager: ReactInstanceManager
) : ActivityEventListener {

  override fun onActivityResult(
    activity: Activity?,
    requestCode: Int,
    resultCode: Int,
    data: Intent?
  ) {
    // A result is stored only when data is non-null; if DialogInfo throws, the previous result
    // stays. It is delivered later by onPageUnhidden.
    if (data != null) {
      try {
        result = DialogInfo(data).dataJson
      } catch (ignored: Exception) {
      }
    }
  }

  override fun onNewIntent(intent: Intent?) {

  }

  /**
   * Only an Activity context gives Callbacks a parent to compare against; any other context leaves
   * the reference empty, so no lifecycle callback ever acts.
   */
  private val activity: WeakReference<Activity> = if (context is Activity) WeakReference(context)
  else {
    WeakReference<Activity>(null)
  }
  private var reactContext: ReactContext? = null
  private var result: String? = null
  private var reactTag = 0
  /**
   * Placeholder payload until onComponentDidMount replaces it with the real tag.
   */
  private var reactTagData = "{\"reactTag\": 0}"
  private val handler = Handler(Looper.getMainLooper())
  private var pageDidMount = false
  private var pageHidden = false
  /**
   * onPageUnhidden compares states by ordinal, so the declaration order of ReactPageState matters.
   */
  private var pageState: ReactPageState =
      ReactPageState.CREATED
  private var emitter: DeviceEventManagerModule.RCTDeviceEventEmitter? = null

  init {
    // Follow the host activity's lifecycle to drive the page state events
    (context.applicationContext as Application).registerActivityLifecycleCallbacks(Callbacks())
    // If the context already exists it is attached at once; otherwise a one-shot listener removes
    // itself on first initialization and attaches the context then.
    val ctx = manager.currentReactContext
    if (ctx != null) {
      setReactContext(ctx)
    } else {
      manager.addReactInstanceEventListener(object : ReactInstanceManager.ReactInstanceEventListener {
        override fun onReactContextInitialized(ctx: ReactContext?) {
          manager.removeReactInstanceEventListener(this)
          if (ctx != null) {
            setReactContext(ctx)
          }
        }
      })
    }
  }

  fun onComponentDidMount(tagId: Int) {
    reactTag = tagId
    val obj = JsonObject()
    obj.addProperty("reactTag", tagId)
    reactTagData = obj.toString()
    pageDidMount = true
    // the page only becomes ready here if onResume has already moved it to PRE_READY
    if (pageState == ReactPageState.CREATED) {
      // Example: mount before the first resume gives CREATED to PRE_READY here, and onResume then
      // sees pageDidMount and emits pageBecameReady. Mount after resume emits it here, unless a
      // pause set pageHidden first.
      pageState = ReactPageState.PRE_READY
    } else if (pageState == ReactPageState.PRE_READY && !pageHidden) {
      emitter?.emit("pageBecameReady", reactTagData)
      pageState = ReactPageState.READY
      onPageUnhidden()
    }
  }

  private fun onPageUnhidden() {
    pageHidden = false
    // Only PARTIALLY_HIDDEN and COMPLETELY_HIDDEN rank above READY. On first ready the state is
    // already READY, so no unhidden event is sent. onResume calls this method before resetting the
    // state, so the event is sent there.
    if (pageState > ReactPageState.READY) {
      emitter?.emit("pageBecameUnhidden", reactTagData)
    }
    val tempResult = result
    // A sent result is cleared so it is delivered once. A result equal to JsonConfig.emptyJson is
    // neither sent nor cleared.
    if (tempResult != null && JsonConfig.emptyJson != tempResult) {
      val obj = JsonObject()
      obj.addProperty("reactTag", reactTag)
      obj.addProperty("data", result)
      emitter?.emit("pageReceivedData", obj.toString())
      result = null
    }
  }

  private fun onPagePartiallyHidden() {
    // Clears every pending handler task, including a pending partially-shown check.
    handler.removeCallbacksAndMessages(null)
    if (pageState == ReactPageState.READY) {
      pageState =
          ReactPageState.PARTIALLY_HIDDEN
      emitter?.emit("pageBecamePartiallyHidden", reactTagData)
    }
  }

  private fun onPagePartiallyShown() {
    handler.removeCallbacksAndMessages(null)
    // Fires only if the page is still COMPLETELY_HIDDEN 800 ms after start with no resume in
    // between; the state is left as it is.
    if (pageState == ReactPageState.COMPLETELY_HIDDEN) {
      emitter?.emit("pageBecamePartiallyHidden", reactTagData)
    }
  }

  private fun setReactContext(ctx: ReactContext) {
    reactContext = ctx
    ctx.addActivityEventListener(this)
    emitter = ctx.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
  }

  fun onResume() {
    // Cancels the delayed partial-hide check from onPause, so a pause and resume within 800 ms
    // emit nothing.
    handler.removeCallbacksAndMessages(null)
   when(pageState) {
     ReactPageState.CREATED -> pageState = ReactPageState.PRE_READY
     ReactPageState.PRE_READY -> {
       if (pageDidMount) {
         pageState = ReactPageState.READY
         emitter?.emit("pageBecameReady", reactTagData)
         onPageUnhidden()
       }
     }
     ReactPageState.READY -> {}
     else -> if (pageHidden) {
       onPageUnhidden()
       pageState = ReactPageState.READY
     }
   }
  }
  fun onPause() {
    pageHidden = true
    // Example: a pause at time 0 with no resume or stop by 800 ms moves READY to PARTIALLY_HIDDEN.
    handler.postDelayed({ onPagePartiallyHidden() }, PARTIALLY_HIDDEN_DELAY)
  }
  fun onStop() {
    pageHidden = true
    // A stop skips the pending partial-hide check and goes straight to COMPLETELY_HIDDEN.
    handler.removeCallbacksAndMessages(null)
    if (pageState == ReactPageState.PARTIALLY_HIDDEN ||
        pageState == ReactPageState.READY) {
      pageState = ReactPageState.COMPLETELY_HIDDEN
      emitter?.emit("pageBecameHidden", reactTagData)
    }
  }
  fun onStart() {
    handler.postDelayed({ onPagePartiallyShown() }, PARTIALLY_HIDDEN_DELAY)
  }
  fun onDestroy() {
    reactContext?.removeActivityEventListener(this)
  }

  enum class ReactPageState {
    CREATED,
    PRE_READY,
    READY,
    PARTIALLY_HIDDEN,
    COMPLETELY_HIDDEN
  }

  companion object {
    /**
     * Milliseconds, passed to Handler.postDelayed.
     */
    const val PARTIALLY_HIDDEN_DELAY = 800L
  }

  inner class Callbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(
      activity: Activity?,
      savedInstanceState: Bundle?
    ) {
      activity.let {
        val parent = this@ReactPageEventListener.activity.get()
        // Another activity opening over this page's own activity hides it. A transparent one hides
        // it only partly; any other counts as a full stop.
        if (parent != null && parent != it) {
          // transparent pages leave this page partially visible
          if (it is ReactTransparentActivity || it is TransparentProxyActivity) {
            onPagePartiallyHidden()
          } else {
            onStop()
          }
        }
      }
    }

    override fun onActivityStarted(activity: Activity?) {
      activity.let {
        val parent = this@ReactPageEventListener.activity.get()
        // For tab pages, start and resume of the host activity are ignored here, while pause and
        // stop still apply.
        if (!isTab && parent != null && parent == it) {
          onStart()
        }
      }
    }

    override fun onActivityResumed(activity: Activity?) {
      activity.let {
        val parent = this@ReactPageEventListener.activity.get()
        if (!isTab && parent != null && parent == it) {
          onResume()
        }
      }
    }

    override fun onActivityPaused(activity: Activity?) {
      activity.let {
        val parent = this@ReactPageEventListener.activity.get()
        if (parent != null && parent == it) {
          onPause()
        }
      }
    }

    override fun onActivityStopped(activity: Activity?) {
      activity.let {
        val parent = this@ReactPageEventListener.activity.get()
        if (parent != null && parent == it) {
          onStop()
        }
      }
    }

    override fun onActivitySaveInstanceState(
      activity: Activity?,
      outState: Bundle?
    ) {

    }

    override fun onActivityDestroyed(activity: Activity?) {
      activity.let {
        val parent = this@ReactPageEventListener.activity.get()
        if (parent != null && parent == it) {
          (parent.applicationContext as Application).unregisterActivityLifecycleCallbacks(this)
          onDestroy()
        }
      }
    }
  }
}
