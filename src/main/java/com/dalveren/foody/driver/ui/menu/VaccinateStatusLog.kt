/*
 * Builds a log line with the status; null prints as "null".
 */
package com.dalveren.foody.driver.ui.menu

class VaccinateStatusLog(private val status: Int?) {

    operator fun invoke(): String {
        return "initVaccinateStatus() >>> vaccinateStatus is : $status"
    }

}
