/*
 * Supplies the log line noting that logout closes the login scope.
 */
package com.dalveren.foody.driver.login.business


internal object LogoutCloseLoginScope: Function0<String> {
    override fun invoke(): String = "logout() >>> close LoginScope"
}
