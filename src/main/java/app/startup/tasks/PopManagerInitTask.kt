/*
 * Sets up popup handling in order: PopConfigManager.init() runs first, then the IPopManager
 * service, if registered, is given a new PopConfigRegistry.
 */
package app.startup.tasks

import android.content.IntentFilter
import app.debug.AppContextHolder
import app.init3.RunnableTaskBase
import app.services.SpearServiceLoader
import com.dalveren.android.popmanager.IPopManager
import com.dalveren.foody.driver.popmanager.helper.PopConfigManager
import com.dalveren.foody.driver.test.popmanager.PopManagerDebugReceiver
import driver.popup.PopConfigRegistry

class PopManagerInitTask : RunnableTaskBase("PopManagerInitTask") {

    override fun run() {
        PopConfigManager.init()
        SpearServiceLoader.getService(IPopManager::class.java)?.init(
            PopConfigRegistry()
        )
        // The debug receiver for the com.dalveren.foody.dialog.test action is registered on the
        // application context only when the app is foreground at the moment run executes.
        if (AppContextHolder.isForeground()) {
            val filter = IntentFilter("com.dalveren.foody.dialog.test")
            AppContextHolder.requireContext().applicationContext.registerReceiver(
                PopManagerDebugReceiver(),
                filter
            )
        }
    }
}
