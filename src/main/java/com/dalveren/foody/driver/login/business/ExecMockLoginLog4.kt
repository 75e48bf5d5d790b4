/*
 * Supplies a fixed log line announcing that the mock login latch is released.
 */
package com.dalveren.foody.driver.login.business

internal object ExecMockLoginLog4 : () -> String {
    override fun invoke(): String {
        return "execMockLogin() >>> release latch"
    }
}
