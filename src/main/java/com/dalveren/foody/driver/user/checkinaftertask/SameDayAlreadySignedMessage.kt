/*
 * Supplies a fixed log message saying the driver already signed that day.
 */
package com.dalveren.foody.driver.user.checkinaftertask

object SameDayAlreadySignedMessage : () -> String {
    override fun invoke(): String {
        return "driver is already sign the same day"
    }
}
