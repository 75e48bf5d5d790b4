/*
 * Wraps a fixed message as a string supplier that returns it unchanged on every call.
 */
package com.dalveren.foody.driver.user

class SkipDebounceMessage(private val msg: String) : () -> String {
    override fun invoke(): String {
        return msg
    }
}
