/*
 * Supplies the message logged before the login-expired dialog is shown in the foreground.
 */
package com.dalveren.foody.driver.login.business


internal object OnLoginStatusShowDialog : Function0<String> {
    override fun invoke(): String {
        return "on login status expired, show logout dialog."
    }
}
