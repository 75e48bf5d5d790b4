/*
 * Supplies a fixed log line announcing that the login latch is released.
 */
package com.dalveren.foody.driver.login.business

internal object ExecFullLoginProcedureLog6 : () -> String {
    override fun invoke(): String {
        return "execFullLoginProcedure() >>> release latch"
    }
}
