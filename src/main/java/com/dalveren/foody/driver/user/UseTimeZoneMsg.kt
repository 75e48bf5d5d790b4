/*
 * Builds the log line naming the time zone id that will be used.
 */
package com.dalveren.foody.driver.user

private fun useTimeZoneMsg(timeZoneId: String): String {
    return "use timezone: $timeZoneId"
}
