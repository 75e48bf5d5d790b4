/*
 * Builds a log line with the profile on a new line; null prints as "null".
 */
package com.dalveren.foody.driver.ui.menu

import app.model2.DriverProfile

class DriverStatusLog(private val driverStatus: DriverProfile?) {
    operator fun invoke(): String {
        return "driver.status Observe:\n${driverStatus}"
    }
}
