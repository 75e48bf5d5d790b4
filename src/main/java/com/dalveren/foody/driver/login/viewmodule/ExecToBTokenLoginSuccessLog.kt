/*
 * Message supplier for logging a successful ToB token login.
 */
package com.dalveren.foody.driver.login.viewmodule

object ExecToBTokenLoginSuccessLog : () -> String {
    override fun invoke() = "execToBTokenLogin() >>> tob token login success"
}
