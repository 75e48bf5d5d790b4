/*
 * Supplies a log line that puts the procedure's name in front of a free-form message.
 */
package com.dalveren.foody.driver.login.business

internal class ExecFullLoginProcedureLog4(private val msg: String) : () -> String {
    override fun invoke(): String {
        return "execFullLoginProcedure() >>> $msg"
    }
}
