/*
 * Builds a logout log line with both flags, for example clearLoginParams[true] portal[false].
 */
package com.dalveren.foody.driver.login.business


internal class LogoutLogMessage(
    private val clearLoginParams: Boolean,
    private val portal: Boolean
) : Function0<String> {
    override fun invoke(): String {
        return "logout() >>> clearLoginParams[$clearLoginParams] portal[$portal]"
    }
}
