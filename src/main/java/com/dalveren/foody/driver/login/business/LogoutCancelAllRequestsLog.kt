/*
 * Supplies the log line noting that logout cancels all requests.
 */
package com.dalveren.foody.driver.login.business


internal object LogoutCancelAllRequestsLog: Function0<String> {
    override fun invoke(): String = "logout() >>> cancel all requests"
}
