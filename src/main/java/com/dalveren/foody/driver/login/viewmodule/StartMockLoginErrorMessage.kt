/*
 * Lazily builds a mock-login failure log line; a null errorMsg shows up as the text null.
 */
package com.dalveren.foody.driver.login.viewmodule

class StartMockLoginErrorMessage(private val errorMsg: String?) : () -> String {
    override fun invoke(): String {
        return "startMockLogin() >>> failure due to Error:$errorMsg"
    }
}
