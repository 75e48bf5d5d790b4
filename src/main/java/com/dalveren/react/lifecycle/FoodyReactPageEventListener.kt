/*
 * Tracks one host activity's visibility with a small state machine and sends page events to JS
 * through RCTDeviceEventEmitter. Application-wide lifecycle callbacks filter for the host activity
 * and call onPause, onResume, onStart or onStop. When another activity is created over the host,
 * it counts as a partial hide or a stop. onComponentDidMount supplies the react tag, and the page
 * becomes ready only once both a mount and a resume have happened. The emitter exists only after a
 * ReactContext is attached, so events before then are dropped. Results caught in onActivityResult
 * are sent as pageReceivedData on the next unhide.
 */
package com.dalveren.react.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.debug.ForegroundMonitor
import app.navigation2.DialogInfo
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonString
import com.dalveren.react.sdk.activity.ReactTransparentActivity
import com.dalveren.react.sdk.bridge.protocol.PopData
import com.google.gson.JsonObject
import java.lang.ref.WeakReference

/**
 * Follows the hosting activity's lifecycle and emits page events to JS:
 * pageBecameReady, pageBecamePartiallyHidden, pageBecameHidden,
 * pageBecameUnhidden and pageReceivedData.
 */
class FoodyReactPageEventListener(
    context: Context,
    private val isTab: Boolean,
    manager: ReactInstanceManager?
) : ActivityEventListener {

    companion object {
        /**
         * Delay in milliseconds before a pause or start becomes a partial-hidden transition;
         * onResume and onStop cancel it.
         */
        private const val PARTIALLY_HIDDEN_DELAY = 800L
    }

    /**
     * Declaration order matters: onPageUnhidden tests pageState > READY, so both hidden states
     * count as hidden there.
     */
    enum class ReactPageState {
        CREATED,
        PRE_READY,
        READY,
        PARTIALLY_HIDDEN,
        COMPLETELY_HIDDEN
    }

    /**
     * Holds data from the last activity result until onPageUnhidden emits it and clears it.
     */
    private var result: String? = null
    private var emitter: RCTDeviceEventEmitter? = null
    private var attachedReactContext: ReactContext? = null
    private var pageDidMount: Boolean = false
    /**
     * Set true by pause and stop, and cleared on the first resume or an unhide; it decides whether
     * a mount or resume may report readiness.
     */
    private var pageHidden: Boolean = false

    private var pageState = ReactPageState.CREATED
    private val handler = Handler(Looper.getMainLooper())

    /**
     * A context that is not an Activity leaves this null, so every callback check fails and the
     * activity lifecycle never changes the state.
     */
    private val activity = if (context is Activity) {
        WeakReference(context)
    } else {
        WeakReference(null)
    }

    private inner class Callbacks : Application.ActivityLifecycleCallbacks {
        /**
         * Another activity opening over the live host: a transparent one counts as a partial hide,
         * any other as a full stop.
         */
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            val current = this@FoodyReactPageEventListener.activity.get()
            if (current != null && current != activity) {
                if (activity is ReactTransparentActivity) {
                    onPagePartiallyHidden()
                } else {
                    onStop()
                }
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            val current = this@FoodyReactPageEventListener.activity.get()
            // When the host is destroyed, the listener detaches from both the application
            // callbacks and the ReactContext, so it stops receiving events.
            if (current != null && current == activity) {
                (current.applicationContext as Application).unregisterActivityLifecycleCallbacks(
                    this
                )
                attachedReactContext?.removeActivityEventListener(this@FoodyReactPageEventListener)
                attachedReactContext = null
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityPaused(activity: Activity) {
            if (this@FoodyReactPageEventListener.activity.get() == activity) {
                onPause()
            }
        }

        override fun onActivityResumed(activity: Activity) {
            // For tabs, resume and start are not taken from the activity, so readiness here comes
            // only through the public onResume and onStart.
            if (!isTab && this@FoodyReactPageEventListener.activity.get() == activity) {
                onResume()
            }
        }

        override fun onActivityStarted(activity: Activity) {
            if (!isTab && this@FoodyReactPageEventListener.activity.get() == activity) {
                onStart()
            }
        }

        override fun onActivityStopped(activity: Activity) {
            if (this@FoodyReactPageEventListener.activity.get() == activity) {
                onStop()
            }
        }
    }

    private fun setReactContext(context: ReactContext) {
        // This registration is what makes onActivityResult receive results for the attached
        // ReactContext.
        context.addActivityEventListener(this@FoodyReactPageEventListener)
        attachedReactContext = context
        emitter = context.getJSModule(RCTDeviceEventEmitter::class.java)
    }

    /**
     * For example, tag 5 with a builder that adds isSwitchingApp=false gives
     * {"reactTag":5,"isSwitchingApp":false}.
     */
    private fun getReactTagData(reactTag: Int, builder: JsonObject.() -> Unit = {}) = JsonObject().apply {
        addProperty("reactTag", reactTag)
        builder()
    }.toString()

    private fun onPagePartiallyHidden() {
        // Clears every pending delayed transition on the handler, so only this one takes effect.
        handler.removeCallbacksAndMessages(null)
        if (pageState == ReactPageState.READY) {
            pageState = ReactPageState.PARTIALLY_HIDDEN
            emitter?.emit("pageBecamePartiallyHidden", getReactTagData(reactTag))
        }
    }

    private fun onPagePartiallyShown() {
        handler.removeCallbacksAndMessages(null)
        // A stopped page that has started again is visible but not yet resumed, so it is reported
        // as partially hidden rather than unhidden.
        if (pageState == ReactPageState.COMPLETELY_HIDDEN) {
            pageState = ReactPageState.PARTIALLY_HIDDEN
            emitter?.emit("pageBecamePartiallyHidden", getReactTagData(reactTag))
        }
    }

    private fun onPageUnhidden() {
        pageHidden = false
        // pageBecameUnhidden is sent only when leaving a hidden state, but pending result data is
        // sent regardless of that.
        if (pageState > ReactPageState.READY) {
            emitter?.emit(
                "pageBecameUnhidden",
                getReactTagData(reactTag) {
                    addProperty("isSwitchingApp", !ForegroundMonitor.isForeground())
                }
            )
        }
        if (result != null) {
            val data = getReactTagData(reactTag) {
                addProperty("data", result.toString())
            }
            emitter?.emit("pageReceivedData", data)
            result = null
        }

    }

    private var reactTag: Int = 0

    override fun onActivityResult(
        activity: Activity?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        val popData = data?.getStringExtra("popData")
        // A "popData" extra is parsed as PopData, and otherwise DialogInfo reads the intent. If
        // either throws, the assignment never runs and the earlier result stays.
        try {
            result = if (popData != null) {
                val gson = Gsons.instance.defaultGson
                gson.safelyFromJsonString(popData, PopData::class.java)?.data
            } else {
                DialogInfo(data).dataJson
            }
        } catch (ignore: Exception) {
        }
    }

    override fun onNewIntent(intent: Intent?) {}

    fun onComponentDidMount(reactTag: Int) {
        this.reactTag = reactTag
        pageDidMount = true
        // Readiness needs both events, whichever comes second. Mount then resume gives
        // CREATED→PRE_READY here, then READY in onResume. Resume then mount gives PRE_READY in
        // onResume, then READY here because pageHidden was cleared.
        when (pageState) {
            ReactPageState.CREATED -> pageState = ReactPageState.PRE_READY
            ReactPageState.PRE_READY -> {
                if (!pageHidden) {
                    emitter?.emit("pageBecameReady", getReactTagData(reactTag))
                    pageState = ReactPageState.READY
                    onPageUnhidden()
                }
            }
            else -> {}
        }
    }

    fun onPause() {
        pageHidden = true
        // If the page is still READY after 800 ms, it becomes partially hidden, unless onResume or
        // onStop cancels that first.
        handler.postDelayed({ onPagePartiallyHidden() }, PARTIALLY_HIDDEN_DELAY)
    }

    fun onResume() {
        // Cancelling the pending partial-hide means a quick pause and resume emits nothing.
        handler.removeCallbacksAndMessages(null)
        when (pageState) {
            ReactPageState.CREATED -> {
                pageState = ReactPageState.PRE_READY
                pageHidden = false
            }
            ReactPageState.PRE_READY -> {
                if (pageDidMount) {
                    pageState = ReactPageState.READY
                    emitter?.emit("pageBecameReady", getReactTagData(reactTag))
                    onPageUnhidden()
                }
            }
            ReactPageState.READY -> {}
            else -> {
                if (pageHidden) {
                    // onPageUnhidden runs before the state is set to READY, so its check still
                    // sees a hidden state and emits pageBecameUnhidden.
                    onPageUnhidden()
                    pageState = ReactPageState.READY
                }
            }
        }
    }

    fun onStart() {
        // After a stop, if the page is still COMPLETELY_HIDDEN after 800 ms, it becomes partially
        // hidden; a resume within that window goes straight to READY.
        handler.postDelayed({ onPagePartiallyShown() }, PARTIALLY_HIDDEN_DELAY)
    }

    fun onStop() {
        pageHidden = true
        handler.removeCallbacksAndMessages(null)
        // In CREATED or PRE_READY nothing is emitted, but pageHidden is still set, which blocks a
        // later mount from reporting readiness.
        if (pageState == ReactPageState.PARTIALLY_HIDDEN || pageState == ReactPageState.READY) {
            pageState = ReactPageState.COMPLETELY_HIDDEN
            emitter?.emit(
                "pageBecameHidden",
                getReactTagData(reactTag) {
                    addProperty("isSwitchingApp", !ForegroundMonitor.isForeground())
                }
            )
        }
    }

    init {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(
            Callbacks()
        )
        val reactContext = manager?.currentReactContext
        if (reactContext != null) {
            setReactContext(reactContext)
        } else {
            // With no context yet, this waits for initialization and removes itself on the first
            // call.
            manager?.addReactInstanceEventListener(object : ReactInstanceManager.ReactInstanceEventListener {
                override fun onReactContextInitialized(reactContext: ReactContext?) {
                    manager?.removeReactInstanceEventListener(this)
                    if (reactContext != null) {
                        setReactContext(reactContext)
                    }
                }
            })
        }
    }

}
