/*
 * Supplies the message logged when an expired login status causes a direct logout in the
 * background.
 */
package com.dalveren.foody.driver.login.business


internal object OnLoginStatusLogoutDirect : Function0<String> {
    override fun invoke(): String {
        return "on login status expired, logout directly when app is in background."
    }
}
