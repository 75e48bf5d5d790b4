/*
 * Configures and starts the router service found through SpearServiceLoader; if no service is
 * found, the task does nothing.
 */
package app.router

import android.app.Application
import app.concurrent.HandlerDispatchers
import app.debug.AppContextHolder
import app.init3.RunnableTaskBase
import app.services.SpearServiceLoader
import com.dalveren.android.router.service.IRouterService
import com.dalveren.foody.driver.global.init.tasks.router.RouterLogger
import java.util.concurrent.ThreadPoolExecutor

class RouterInitTask : RunnableTaskBase() {

    override fun run() {
        SpearServiceLoader.getService<IRouterService>()?.apply {
            setLogger(RouterLogger())
            // Log and debug output are turned on only while the app is in the foreground.
            if (AppContextHolder.isForeground) {
                openLog()
                openDebug()
            }
            (HandlerDispatchers.ioDispatcher.executorService() as? ThreadPoolExecutor)?.let {
                setExecutor(it)
            }
            init(AppContextHolder.requireContext().applicationContext as Application)
        }
    }
}
