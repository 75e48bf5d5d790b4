/*
 * Wraps each observer registered through observe in ObserverCatchCrashWrapper, so an exception
 * from its onChanged is logged instead of propagating. To find or remove a wrapper from the
 * caller's own observer, it reads LiveData's private observer map by reflection and matches on the
 * wrapped observer. postValue is routed to setValue, run at once on the main thread or posted to
 * it from any other thread.
 */
package com.dalveren.sz.library.livechat.view.base

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.arch.core.internal.SafeIterableMap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.dalveren.apm.base.utils.ThreadUtil.isMainThread
import utils.ReflectUtils2

open class SafeLiveData<T>: MutableLiveData<T>() {
    // LiveData's internal observer map, read via reflection
    private val observers: SafeIterableMap<*, *> = ReflectUtils2.getFieldValue(this, "mObservers") as SafeIterableMap<*, *>

    private val mainHandler = Handler(Looper.getMainLooper())

    private fun assertMainThread() {
        if (!isMainThread()) {
            throw java.lang.IllegalArgumentException("observe not in mainThread")
        }
    }

    /**
     * Catches Exception only; an Error thrown by the observer still propagates.
     */
    open class ObserverCatchCrashWrapper<T>(var observer: Observer<in T>?) : Observer<T> {
        override fun onChanged(t: T) {
            try {
                observer?.onChanged(t)
            } catch (e: Exception) {
                Log.e("SafeLiveData","catch error", e)
            }
        }
    }

    private fun findExistObserver(observer: Observer<in T>): ObserverCatchCrashWrapper<in T>? {
        // Linear scan of all registered observers; returns null when none wraps the given one,
        // including observers registered without a wrapper.
        return (observers.asSequence().firstOrNull { (it.key is ObserverCatchCrashWrapper<*> && (it.key as ObserverCatchCrashWrapper<*>).observer == observer) }?.key
                as? ObserverCatchCrashWrapper<in T>)
    }

    private fun wrapObserver(observer: Observer<in T>): ObserverCatchCrashWrapper<in T> {
        return ObserverCatchCrashWrapper<T>(observer)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        assertMainThread()
        try {
            val state = owner.lifecycle.currentState
            if (state == Lifecycle.State.DESTROYED) {
                return
            }
            // An observer that is already wrapped returns early without a second registration,
            // even when the owner differs.
            findExistObserver(observer)?.apply {
                Log.d("NoStickySafeLiveData", "observe success")
                return
            }

            super.observe(owner, wrapObserver(observer))
        } catch (e: Exception) {
            Log.e("SafeLiveData", "SafeLiveData observe error ", e)
        }
    }

    override fun removeObserver(observer: Observer<in T>) {
        val wrapper = findExistObserver(observer)
        // Falls back to the raw observer for ones registered without a wrapper.
        if (wrapper != null) super.removeObserver(wrapper) else super.removeObserver(observer)
    }

    override fun postValue(value: T) {
        // On the main thread the value is set synchronously; each call from another thread posts
        // its own runnable with its own value.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            setValue(value)
        } else {
            mainHandler.post(object : Runnable {
                override fun run() {
                    setValue(value)
                }
            })
        }
    }
}
