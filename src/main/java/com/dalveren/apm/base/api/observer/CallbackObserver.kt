/*
 * Keeps a thread-safe listener list with no duplicates and runs a given action on each listener in
 * registration order.
 */
package com.dalveren.apm.base.api.observer

import java.util.concurrent.CopyOnWriteArrayList

open class CallbackObserver <Listener> {
    private val listeners by lazy {
        CopyOnWriteArrayList<Listener>()
    }

    fun register(listener: Listener) {
        listeners.addIfAbsent(listener)
    }

    fun trigger(function: (listener: Listener) -> Unit) {
        // Iterates a snapshot, so listeners added or removed during a pass wait for the next
        // trigger.
        for (listener in listeners) {
            function.invoke(listener)
        }
    }

    fun unregister(listener: Listener) {
        listeners.remove(listener)
    }
}
