/*
 * Supplies the log text for when the login broadcast arrives.
 */
package com.dalveren.foody.driver.login.business

// receive ACTION_LOGIN
object ReceiveLoginLogMessage : () -> String {
    override fun invoke() = "onReceive() >>> receive ACTION_LOGIN, unregister receiver and parse content"
}
