/*
 * Builds a log line that shows the check-in flag being applied, as true or false.
 */
package com.dalveren.foody.driver.user

private fun realCheckInStatusMsg(checkIn: Boolean): String {
    return "real updateCheckInStatus checkIn = $checkIn"
}
