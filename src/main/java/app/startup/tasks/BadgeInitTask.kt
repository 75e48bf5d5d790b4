/*
 * Idle-time startup task, with maxIdleOvertime 3100, that registers BadgeManager's login listener.
 */
package app.startup.tasks

import app.init3.IdleInitTask
import com.dalveren.foody.driver.badge.BadgeManager

class BadgeInitTask : IdleInitTask("BadgeInitTask", maxIdleOvertime = 3100) {

    override fun run() {
        BadgeManager.addLoginListener()
    }
}
