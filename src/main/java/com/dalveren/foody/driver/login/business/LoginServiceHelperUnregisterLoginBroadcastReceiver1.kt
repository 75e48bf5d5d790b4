/*
 * Supplies the fixed log text for unregistering the login broadcast receiver.
 */
package com.dalveren.foody.driver.login.business

// unregisterLoginBroadcastReceiver
object UnregisterReceiverLogMessage : () -> String {
    override fun invoke() = "unregisterLoginBroadcastReceiver() >>> "
}
