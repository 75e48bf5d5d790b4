/*
 * Builds a log message, only when invoked, about an overdue temporary restriction, pairing the
 * restriction's check-in expiry time with the supplied current timestamp.
 */
package com.dalveren.foody.driver.user

import app.model2.DriverProfile

/**
 * A null restriction is printed as "null" inside the message.
 */
class RestrictionOverdueLog(
    private val status: DriverProfile,
    private val currentTsMs: Long
) : () -> String {
    override fun invoke(): String {
        return "showVehicleBrokenTipsDialog() >>> " +
            "restriction overdue: expire[${status.restriction?.tempRestrictCheckInExpTime}] current[$currentTsMs]"
    }
}
