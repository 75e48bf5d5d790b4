/*
 * Prefixes a message with the updateCheckInStatus() log tag and an arrow separator.
 */
package com.dalveren.foody.driver.user

private fun updateCheckInStatusMsg(msg: String): String {
    return "updateCheckInStatus() >>> $msg"
}
