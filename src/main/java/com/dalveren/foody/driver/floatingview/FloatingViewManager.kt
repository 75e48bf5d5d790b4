/*
 * Keeps the floating views shown across activities: attachView builds a wrapper through the
 * factory, attaches it to the activity, records it as current and in a list, then restarts the
 * shared countdown. When that countdown ends, or removeView is called, every listed wrapper is
 * removed and all state cleared. Wrappers drop themselves from the list when their activity is
 * destroyed.
 */
package com.dalveren.foody.driver.floatingview

import android.app.Activity
import android.app.Application
import androidx.annotation.MainThread
import app.debug.AppContextHolder
import app.floating.FloatingLifecycleCallbacks
import app.floating.FloatingViewFactory
import app.log3.LogManager
import app.util.LazyFactory.create as simpleLazy
import floating.FloatingViewInfo
import java.lang.ref.WeakReference
import java.util.LinkedList

private const val TAG = "FloatingViewManager"

object FloatingViewManager {

    private var currentWrapper: WeakReference<FloatingViewWrapper<Any>>? = null

    private val wrapperList by simpleLazy {
        LinkedList<FloatingViewWrapper<Any>>()
    }

    private val durationHelper by simpleLazy {
        FloatingViewDurationHelper {
            removeView()
        }
    }

    @MainThread
    fun attachView(activity: Activity, viewInfo: FloatingViewInfo<Any>) {
        LogManager.logDebug(TAG) { "attachView" }
        // A null wrapper from the factory leaves the state and the countdown unchanged.
        FloatingViewFactory.createWrapper(activity, viewInfo)?.let {
            it.setListener(viewInfo.onClickListener)
            it.attach(activity)
            showWrapper(it)
        }
    }

    @MainThread
    fun reattachView(activity: Activity) {
        if (!hasAttachedWrapper()) {
            return
        }
        LogManager.logDebug(TAG) { "activity switch attachView" }
        currentWrapper?.get()?.let {
            // Builds a new wrapper for the same info in the new activity; the earlier one stays
            // listed until cleared.
            it.getInfo()?.let { info ->
                attachView(activity, info)
            }
        }
    }

    fun clearWrapper(wrapper: FloatingViewWrapper<Any>) {
        LogManager.logWarning(TAG) { "clearWrapper" }
        wrapperList.remove(wrapper)
    }

    fun registerLifecycleCallbacks() {
        (AppContextHolder.requireContext() as? Application)
            ?.registerActivityLifecycleCallbacks(FloatingLifecycleCallbacks())
    }

    fun hasAttachedWrapper(): Boolean {
        return currentWrapper?.get() != null
    }

    @MainThread
    private fun showWrapper(wrapper: FloatingViewWrapper<Any>) {
        val curParent = currentWrapper?.get()?.getParentView()
        // A new wrapper in the same parent as the current one first clears all shown wrappers;
        // when both parents are null they also compare equal.
        if (curParent == wrapper.getParentView()) {
            removeView()
        }
        currentWrapper = WeakReference(wrapper)
        wrapperList.add(wrapper)
        durationHelper.start()
    }

    @MainThread
    fun removeView() {
        LogManager.logDebug(TAG) { "removeView" }
        clearAll()
    }

    private fun clearAll() {
        durationHelper.reset()
        currentWrapper?.clear()
        currentWrapper = null
        wrapperList.forEach {
            it.remove()
        }
        wrapperList.clear()
    }
}
