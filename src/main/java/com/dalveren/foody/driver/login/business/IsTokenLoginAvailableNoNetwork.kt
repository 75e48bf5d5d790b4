/*
 * Supplies the log message for a token-login check skipped because no network is available.
 */
package com.dalveren.foody.driver.login.business


internal object IsTokenLoginAvailableNoNetwork : Function0<String> {
    override fun invoke(): String {
        return "isTokenLoginAvailable() >>> network not available"
    }
}
