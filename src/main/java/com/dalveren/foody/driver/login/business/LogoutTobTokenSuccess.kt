/*
 * Supplies the debug log message for a successful tob token revoke.
 */
package com.dalveren.foody.driver.login.business


internal object LogoutTobTokenSuccess : Function0<String> {
    override fun invoke(): String = "logout() >>> tob token logout success"
}
