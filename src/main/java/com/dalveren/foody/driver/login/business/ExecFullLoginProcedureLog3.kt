package com.dalveren.foody.driver.login.business

internal class ExecFullLoginProcedureLog3(
    private val source: String,
    private val clientId: String,
    private val tobToken: String,
) : () -> String {
    /**
     * An empty token prints nothing after the colon; any other value prints "***".
     */
    override fun invoke(): String {
        // the token itself is not written to the log
        return "execFullLoginProcedure() >>> source[$source] clientId[$clientId] tobToken:${if (tobToken.isEmpty()) "" else "***"}"
    }
}
