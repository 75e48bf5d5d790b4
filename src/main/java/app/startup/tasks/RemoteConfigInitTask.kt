/*
 * Startup task that calls FirebaseConfigManager.init(); the companion holds one shared instance.
 */
package app.startup.tasks

import app.init3.RunnableInitTask
import com.dalveren.foody.driver.abtest.firebase.config.FirebaseConfigManager

class RemoteConfigInitTask : RunnableInitTask("RemoteConfigInitTask") {

    companion object {
        @JvmField
        val instance = RemoteConfigInitTask()
    }

    override fun run() {
        FirebaseConfigManager.init()
    }
}
