/*
 * Builds, only when invoked, a message naming the callback and the exception's message.
 */
package com.dalveren.foody.driver.react

import com.facebook.react.bridge.Callback

class SafelyInvokeMessage(private val callback: Callback?, private val e: RuntimeException) : () -> String {
    override fun invoke(): String {
        return "callback: $callback, invokeCallback exception: ${e.message}"
    }
}
