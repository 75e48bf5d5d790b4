/*
 * Lazily supplies a fixed log line reporting that the mock login succeeded.
 */
package com.dalveren.foody.driver.login.viewmodule

object StartMockLoginSuccessMessage : () -> String {
    override fun invoke(): String {
        return "startMockLogin() >>> mock login success"
    }
}
