/*
 * Produces, when invoked, log text confirming an event was logged, naming the event.
 */
package com.dalveren.foody.driver.appsflyer

internal class LogEventSucceedMessage(
    private val eventName: String?
) : () -> String {

    override fun invoke(): String = "log event succeed. eventName=$eventName."
}
