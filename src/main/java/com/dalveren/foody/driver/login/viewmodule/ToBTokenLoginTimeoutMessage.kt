/*
 * Lazily supplies a fixed log line for a ToB token login that timed out.
 */
package com.dalveren.foody.driver.login.viewmodule

object ToBTokenLoginTimeoutMessage : () -> String {
    override fun invoke(): String {
        return "execToBTokenLogin() >>> timeout issue"
    }
}
