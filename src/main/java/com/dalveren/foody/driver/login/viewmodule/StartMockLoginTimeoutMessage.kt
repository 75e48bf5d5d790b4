/*
 * Lazily supplies a fixed log line for a mock login that failed by timing out.
 */
package com.dalveren.foody.driver.login.viewmodule

object StartMockLoginTimeoutMessage : () -> String {
    override fun invoke(): String {
        return "startMockLogin() >>> failure due to Timeout"
    }
}
