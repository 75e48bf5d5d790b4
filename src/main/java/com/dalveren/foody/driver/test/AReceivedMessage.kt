/*
 * Builds, only when invoked, the " A Received" log text for an int.
 */
package com.dalveren.foody.driver.test

class AReceivedMessage(private val value: Int) : () -> String {
    override fun invoke(): String = " A Received $value"
}
