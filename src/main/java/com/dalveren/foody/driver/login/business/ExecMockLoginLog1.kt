/*
 * Supplies the fixed log line for a mock login blocked by a running flow.
 */
package com.dalveren.foody.driver.login.business

internal object ExecMockLoginLog1 : () -> String {
    override fun invoke(): String {
        return "execMockLogin() >>> already running login flow"
    }
}
