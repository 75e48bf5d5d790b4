/*
 * Supplies a message, identical in text to the foreground one, reporting missing important
 * permissions before a dialog.
 */
package com.dalveren.foody.driver.login.business


internal object OnLoginPermissionsMissingLog : Function0<String> {
    override fun invoke(): String {
        return "onAppForeground() >>> missing important permissions, show dialog"
    }
}
