/*
 * Idle-time task, with maxIdleOvertime 1000, that runs GPSEnableDetector.init().
 */
package app.startup.tasks

import app.init3.IdleInitTask
import com.dalveren.foody.driver.global.globalcheck.gps.GPSEnableDetector

class GPSDetectorInitTask : IdleInitTask("GPSDetectorInitTask", maxIdleOvertime = 1000) {
    override fun run() {
        GPSEnableDetector.init()
    }
}
