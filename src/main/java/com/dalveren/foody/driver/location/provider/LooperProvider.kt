/*
 * Runs one background HandlerThread, started lazily the first time looper or post is used. Posted
 * blocks run on it in order.
 */
package com.dalveren.foody.driver.location.provider

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import app.util.LazyFactory

internal object LooperProvider {
    private val thread = HandlerThread("LooperProvider")
    private val handler = LazyFactory.create {
        // Starting a thread a second time throws, so the isAlive check guards against it.
        if (!thread.isAlive) {
            thread.start()
        }
        Handler(thread.looper)
    }

    val looper: Looper
        get() = handler.value.looper

    fun post(block: () -> Unit) {
        handler.value.post { block.invoke() }
    }
}
