/*
 * Builds a loading log line holding the status passed at construction.
 */
package com.dalveren.foody.driver.ui.menu

class CheckInRequestingLog(private val status: Boolean) {
    operator fun invoke(): String {
        return "driver.status loading Observe[${status}]"
    }
}
