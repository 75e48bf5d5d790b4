/*
 * Builds the log text for when no user time zone id is set, naming the id of the given default
 * zone.
 */
package com.dalveren.foody.driver.user

import java.util.TimeZone

private fun defaultTimeZoneMsg(default: TimeZone): String {
    return "empty userTimeZoneId, get default ${default.id}"
}
