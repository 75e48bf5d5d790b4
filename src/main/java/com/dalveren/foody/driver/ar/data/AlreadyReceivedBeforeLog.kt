/*
 * Function object that returns a fixed debug message for repeated notifications.
 */
package com.dalveren.foody.driver.ar.data

object AlreadyReceivedBeforeLog : () -> String {
    override fun invoke(): String {
        return "onNotificationReceived() >>> already received before"
    }
}
