/*
 * Message supplier for logging that a login flow is already running.
 */
package com.dalveren.foody.driver.login.viewmodule

object ExecToBTokenLoginAlreadyRunningLog : () -> String {
    override fun invoke() = "onNetworkStatusFine() >>> already exec login flow"
}
