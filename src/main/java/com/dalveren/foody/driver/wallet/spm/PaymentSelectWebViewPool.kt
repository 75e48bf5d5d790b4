/*
 * Keeps at most one PaymentSelectWebView between uses. acquire hands out the held view and always
 * empties the slot. Before handing it out, acquire points the view's MutableContextWrapper at the
 * caller's context; release points it back at the application context. The methods are marked
 * @MainThread and use no locking.
 */
package com.dalveren.foody.driver.wallet.spm

import android.content.Context
import android.content.MutableContextWrapper
import androidx.annotation.MainThread
import app.debug.AppContextHolder
import app.log3.LogManager

object PaymentSelectWebViewPool {
    private const val TAG: String = "spm.PaymentSelectWebViewPool"

    private var instance: PaymentSelectWebView? = null

    @MainThread
    fun acquire(context: Context): PaymentSelectWebView? {
        LogManager.logWarning(TAG) { "obtain preload webView. hint = " + (instance != null) + ", webView.state = " + instance?.getState() }
        return instance
            ?.let { webView ->
                if (webView.getState() != PaymentSelectWebView.State.ERROR) {
                    return@let webView.apply {
                        (getContext() as? MutableContextWrapper)
                            ?.setBaseContext(context)
                    }
                } else {
                    webView.destroy()
                    null
                }
            }
            .also {
                // This also runs when the result is null, so after acquire the pool is always
                // empty.
                instance = null
            }
    }

    @MainThread
    fun clear() {
        LogManager.logWarning(TAG) { "clear all webViews in pool." }
        instance?.destroy()
        instance = null
    }

    @MainThread
    fun isEmpty(): Boolean {
        return instance == null
    }

    @MainThread
    fun release(instance: PaymentSelectWebView) {
        // With the slot taken, the view already held stays and the incoming one is destroyed.
        if (this.instance == null) {
            (instance.getContext() as? MutableContextWrapper)
                ?.setBaseContext(AppContextHolder.requireContext().applicationContext)

            this.instance = instance
            LogManager.logWarning(TAG) { "release a webView to pool success." }
        } else {
            instance.destroy()
            LogManager.logFatal(TAG) { "release a webView to pool failed because there is one in pool." }
        }
    }
}
