/*
 * Supplies, on demand, a log line saying a login flow is already running for the given source.
 */
package com.dalveren.foody.driver.login.business

internal class ExecFullLoginProcedureLog2(private val source: String) : () -> String {
    override fun invoke(): String {
        return "execFullLoginProcedure() >>> already running login flow, source[$source]"
    }
}
