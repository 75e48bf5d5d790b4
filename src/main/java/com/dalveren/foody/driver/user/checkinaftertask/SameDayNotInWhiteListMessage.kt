/*
 * Supplies a fixed log message saying the driver is not whitelisted.
 */
package com.dalveren.foody.driver.user.checkinaftertask

object SameDayNotInWhiteListMessage : () -> String {
    override fun invoke(): String {
        return "driver is not in white list"
    }
}
