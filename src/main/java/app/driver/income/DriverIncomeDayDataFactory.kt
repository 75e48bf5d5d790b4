/*
 * Builds a placeholder day record for a date string, with four string values of "0" and a last
 * value of 0.
 */
package app.driver.income

import com.dalveren.foody.driver.income.business.DriverIncomeDayData

object DriverIncomeDayDataFactory {

    fun createEmptyDayData(stepDateString: String): DriverIncomeDayData {
        return DriverIncomeDayData(
            stepDateString,
            "0",
            "0",
            "0",
            "0",
            0
        )
    }
}
