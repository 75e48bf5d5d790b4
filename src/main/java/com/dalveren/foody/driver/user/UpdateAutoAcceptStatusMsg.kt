/*
 * Prefixes a message with the updateAutoAcceptStatus() log tag and an arrow separator.
 */
package com.dalveren.foody.driver.user

private fun updateAutoAcceptStatusMsg(msg: String): String {
    return "updateAutoAcceptStatus() >>> $msg"
}
