/*
 * Builds, only when invoked, the " B Received" log text for an int.
 */
package com.dalveren.foody.driver.test

class BReceivedMessage(private val value: Int) : () -> String {
    override fun invoke(): String = " B Received $value"
}
