/*
 * Lazily supplies a fixed log line for a failed ToB token login.
 */
package com.dalveren.foody.driver.login.viewmodule

object ToBTokenLoginFailureMessage : () -> String {
    override fun invoke(): String {
        return "execToBTokenLogin() >>> tob token login failure"
    }
}
