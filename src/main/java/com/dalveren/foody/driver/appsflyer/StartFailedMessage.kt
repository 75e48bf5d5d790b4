/*
 * Produces, when invoked, log text for a failed AppsFlyer start, with code and message.
 */
package com.dalveren.foody.driver.appsflyer

internal class StartFailedMessage(
    private val code: Int,
    private val msg: String?
) : () -> String {

    override fun invoke(): String = "start appsflyer failed. code=$code, msg=$msg"
}
