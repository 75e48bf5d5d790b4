/*
 * Idle-time task, with a shared companion instance and maxIdleOvertime 3000, that registers the
 * global login status listener.
 */
package app.startup.tasks

import app.init3.IdleInitTask
import com.dalveren.foody.driver.user.GlobalLoginStatusListener

class LoginStateObserverInitTask : IdleInitTask("LoginStateObserverInitTask", maxIdleOvertime = 3000) {
    companion object {
        @JvmField
        val instance = LoginStateObserverInitTask()
    }

    override fun run() {
        GlobalLoginStatusListener.registerLoginStatusListener()
    }
}
