/*
 * Supplies the message for a login-status expiry received while not logged in.
 */
package com.dalveren.foody.driver.login.business


internal object OnLoginStatusNotInLoginState : Function0<String> {
    override fun invoke(): String {
        return "onLoginStatusExpire() >>> not in login state"
    }
}
