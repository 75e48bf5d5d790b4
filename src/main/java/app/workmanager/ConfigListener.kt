/*
 * Callback that receives the schedule chosen in a config dialog, or null.
 */
package app.workmanager

import app.download.schedule.ScheduleConfig

interface ConfigListener {
    fun onConfigConfirmed(config: ScheduleConfig?)
}
