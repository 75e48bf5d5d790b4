/*
 * Startup task, registered as FloatingViewManagerInitTask, that makes FloatingViewManager register
 * its lifecycle callbacks.
 */
package app.startup.tasks

import app.init3.RunnableTaskBase
import com.dalveren.foody.driver.floatingview.FloatingViewManager

class FloatingViewInitTask : RunnableTaskBase("FloatingViewManagerInitTask") {
    override fun run() {
        FloatingViewManager.registerLifecycleCallbacks()
    }
}
