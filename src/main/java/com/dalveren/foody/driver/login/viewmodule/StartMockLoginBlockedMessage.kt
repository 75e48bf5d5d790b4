/*
 * Lazily supplies a fixed log line for a mock login blocked by anti-fraud.
 */
package com.dalveren.foody.driver.login.viewmodule

object StartMockLoginBlockedMessage : () -> String {
    override fun invoke(): String {
        return "startMockLogin() >>> login blocked by anti-fraud"
    }
}
