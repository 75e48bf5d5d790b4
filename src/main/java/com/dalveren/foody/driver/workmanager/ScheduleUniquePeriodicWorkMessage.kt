/*
 * When invoked, supplies a text naming the unique periodic work, built only on demand.
 */
package com.dalveren.foody.driver.workmanager

class ScheduleUniquePeriodicWorkMessage(val workName: String) : () -> String {

    override fun invoke(): String {
        return "scheduleUniquePeriodicWork: $workName"
    }
}
