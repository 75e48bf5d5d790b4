/*
 * Builds a log line containing the received login action data, formatted only when it is invoked.
 */
package com.dalveren.foody.driver.login.business


internal class OnActionLoginReceivedLog(private val data: String) : Function0<String> {
    override fun invoke(): String {
        return "onActionLoginReceived() >>> data:$data"
    }
}
