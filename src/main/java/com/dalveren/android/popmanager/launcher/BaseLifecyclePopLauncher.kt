/*
 * Turns a PopRequest into the popup style and handler bundle that each launcher shares, and keeps
 * the host activity and the tap and dismiss listeners that subclasses fire. The activity is held
 * only through a weak reference, so it reads as null once collected. Subclasses attach it through
 * setActivity and tie their hidePop to the activity's ON_DESTROY by registering this object as a
 * lifecycle observer.
 */
package com.dalveren.android.popmanager.launcher

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.util.isActivityGone
import app.popup3.PopHandlers
import app.popup3.PopParcelableInfo
import app.popup3.PopRequest
import app.popup.PopupController
import app.popup.PopupController.OnDismissListener
import app.popup.PopupController.OnTapListener
import java.lang.ref.WeakReference

abstract class BaseLifecyclePopLauncher(infoArg: PopRequest) : PopupController {

    final override val style: PopParcelableInfo

    final override val config: PopHandlers

    private var activityRef: WeakReference<Activity>? = null

    var showListener: OnTapListener? = null
        private set

    var hideListener: OnDismissListener? = null
        private set

    override val activity: Activity?
        get() = activityRef?.get()

    init {
        // without a pop id the identity hash of the request is used instead
        style = PopParcelableInfo(
            infoArg.popName, infoArg.data, infoArg.popId.let {
                // Whitespace-only ids count as blank too, and the hash is stored as a decimal
                // string.
                if (it.isNullOrBlank()) System.identityHashCode(infoArg).toString() else it
            }, infoArg.cancelable
        )
        config = PopHandlers(infoArg.firstHandler, infoArg.secondHandler, infoArg.thirdHandler)
        setActivity(infoArg.activity)
    }

    fun isActivityValid(activity: Activity?): Boolean {
        return !isActivityGone(activity)
    }

    /**
     * Only activities implementing LifecycleOwner are observed; for any other activity this does
     * nothing, so ON_DESTROY never reaches hidePop.
     */
    fun registerLifecycleObserver(activity: Activity?) {
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(this)
    }

    fun unregisterLifecycleObserver(activity: Activity?) {
        (activity as? LifecycleOwner)?.lifecycle?.removeObserver(this)
    }

    override fun setOnDismissListener(l: OnDismissListener) {
        hideListener = l
    }

    /**
     * Overrides repeat this annotation, so an observer registered through
     * registerLifecycleObserver calls hidePop when the observed activity is destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    abstract override fun hidePop()

    fun setActivity(activity: Activity?) {
        // Null clears the reference instead of wrapping null, so activity reads null in both
        // cases.
        activityRef = when (activity) {
            null -> null
            else -> WeakReference(activity)
        }
    }

    override fun setOnTapListener(l: OnTapListener) {
        showListener = l
    }
}
