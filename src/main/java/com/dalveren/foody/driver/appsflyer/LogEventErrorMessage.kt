/*
 * Produces, when invoked, log text for a failed event log, with code and message.
 */
package com.dalveren.foody.driver.appsflyer

internal class LogEventErrorMessage(
    private val code: Int,
    private val msg: String?
) : () -> String {

    override fun invoke(): String = "log event error. code=$code, msg=$msg."
}
