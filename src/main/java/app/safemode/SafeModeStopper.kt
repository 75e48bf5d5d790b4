/*
 * Safe-mode process cleaner that acts only in the main process, where it terminates the push
 * message service and stops the location monitor and notification services.
 */
package app.safemode

import android.content.Intent
import app.debug.AppContextHolder
import app.debug.ProcessUtil2
import app.services.SpearServiceLoader
import com.dalveren.android.safemode.SafeModeService
import com.dalveren.foody.driver.location.LocationMonitorService
import com.dalveren.foody.driver.notiservice.notify.NotificationService
import com.dalveren.foody.push.service.IPushMessageService

object SafeModeStopper : SafeModeService.ProcessCleaner {
    override fun clean() {
        if (ProcessUtil2.isMainProcess(AppContextHolder.requireContext())) {
            // The push service is looked up at call time; if none is registered, the safe call
            // skips termination.
            SpearServiceLoader.getService(IPushMessageService::class.java)?.terminate()
            val application = AppContextHolder.requireContext().applicationContext
            // stopService returns false rather than failing when a service isn't running.
            application?.run {
                stopService(Intent(this, LocationMonitorService::class.java))
                stopService(Intent(this, NotificationService::class.java))
            }
        }
    }
}
