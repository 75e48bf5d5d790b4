/*
 * Message supplier for logging a login blocked by anti-fraud.
 */
package com.dalveren.foody.driver.login.viewmodule

object ExecToBTokenLoginAntiFraudLog : () -> String {
    override fun invoke() = "execToBNonceLogin() >>> login blocked by anti-fraud"
}
