/*
 * Supplies the message logged when entering the foreground with important permissions missing,
 * before a dialog is shown.
 */
package com.dalveren.foody.driver.login.business


internal object OnForegroundPermissionsMissingLog : Function0<String> {
    override fun invoke(): String {
        return "onAppForeground() >>> missing important permissions, show dialog"
    }
}
