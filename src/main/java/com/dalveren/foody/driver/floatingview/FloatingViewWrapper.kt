/*
 * Attaches an overlay view to an activity's edit layer, binds the info's data and forwards click
 * and close events to a replaceable listener. Attaching registers the wrapper and the view as
 * lifecycle observers when the activity is a LifecycleOwner; on destroy both are unregistered and
 * the wrapper asks the manager to drop it from its list.
 */
package com.dalveren.foody.driver.floatingview

import android.app.Activity
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.floating.EditLayerHolder
import app.log3.LogManager
import floating.FloatingViewInfo
import java.lang.ref.WeakReference
import overlay.OverlayView
import overlay.OverlayView.OverlayListener

private const val TAG = "FloatingViewWrapper"

class FloatingViewWrapper<T>(
    private val mView: OverlayView<T>,
    private val info: FloatingViewInfo<T>,
) : LifecycleObserver {
    private var activityRef: WeakReference<Activity>? = null

    private var listener: OverlayListener? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun clearWrapper() {
        val host = activityRef?.get()
        unregisterLifecycle(host)
        FloatingViewManager.clearWrapper(this as FloatingViewWrapper<Any>)
    }

    fun attach(activity: Activity) {
        this.activityRef = WeakReference(activity)
        // Without a layout nothing is attached, though the activity reference is still kept for
        // the destroy handler.
        val container = EditLayerHolder.getLayout(activity) ?: return
        // Skips a view already in this container so the same layer never receives it twice.
        if (getParentView() == container) {
            return
        }
        initView()
        mView.attachTo(container)
        registerLifecycle(activity)
        LogManager.logDebug(TAG) { "attach:${mView.hashCode()}" }
    }

    fun remove() {
        LogManager.logDebug(TAG) { "remove:${mView.hashCode()}" }
        mView.remove()
        this.listener = null
    }

    fun getInfo(): FloatingViewInfo<T> {
        return info
    }

    fun setListener(listener: OverlayListener?) {
        this.listener = listener
    }

    fun getParentView(): View? {
        // Null when the view is absent or its parent is not a View.
        return mView.view?.parent as? View
    }

    fun initView() {
        mView.show()
        mView.bind(info.data)
        // Forwarding through the field lets setListener and remove change or drop the target after
        // the view is bound.
        mView.setListener(object : OverlayListener {
            override fun onClose() {
                listener?.onClose()
            }

            override fun onClick() {
                LogManager.logDebug(TAG) { "onClick remove:${mView.hashCode()}" }
                listener?.onClick()
            }
        })
    }

    private fun registerLifecycle(host: Activity) {
        (host as? LifecycleOwner)?.lifecycle?.apply {
            addObserver(this@FloatingViewWrapper)
            addObserver(mView)
        }
    }

    private fun unregisterLifecycle(host: Activity?) {
        (host as? LifecycleOwner)?.lifecycle?.apply {
            removeObserver(this@FloatingViewWrapper)
            removeObserver(mView)
        }
    }
}
