/*
 * Idle-time task, with maxIdleOvertime 3000, that calls SecuritySDK.init().
 */
package app.startup.tasks

import app.init3.IdleInitTask
import com.dalveren.foody.driver.security.SecuritySDK

class SecuritySDKInitTask : IdleInitTask("SecuritySDKInitTask", maxIdleOvertime = 3000) {
    override fun run() {
        SecuritySDK.init()
    }
}
