/*
 * Lazily supplies a fixed log line for a mock login requested while a login flow already runs.
 */
package com.dalveren.foody.driver.login.viewmodule

object StartMockLoginAlreadyRunningMessage : () -> String {
    override fun invoke(): String {
        return "startMockLogin() >>> already exec login flow"
    }
}
