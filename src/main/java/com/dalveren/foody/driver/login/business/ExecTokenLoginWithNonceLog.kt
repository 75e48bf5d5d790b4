/*
 * Supplies the fixed, prefix-only log line for the nonce token login.
 */
package com.dalveren.foody.driver.login.business

internal object ExecTokenLoginWithNonceLog : () -> String {
    override fun invoke(): String {
        return "execTokenLoginWithNonce() >>> "
    }
}
