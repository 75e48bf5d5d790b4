/*
 * Idle-time task that gives the APM debug view two buttons. Their handlers start log collection
 * reporting and asynchronous log zipping. It does so only when the app is in the foreground and
 * the APM is both ready and in debug mode; otherwise run does nothing.
 */
package app.startup.tasks

import android.view.View
import app.debug.AppContextHolder
import app.init3.IdleInitTask
import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.api.ui.DebugButtonItem
import com.dalveren.apm.core.Apm
import com.dalveren.foody.driver.apm.ApmHolder
import com.dalveren.foody.driver.test.debugtool.DebugLogHelper

class DebugToolInitTask : IdleInitTask("DebugToolInitTask", maxIdleOvertime = 10000) {
    override fun run() {
        if (!AppContextHolder.isForeground()) {
            return
        }
        // Both checks must hold before updateButtons is called, and the list it receives holds
        // exactly these two items.
        if (ApmHolder.isApmReady() && ApmContext.isDebug()) {
            val buttons = mutableListOf<DebugButtonItem>()
            buttons.add(DebugButtonItem("上传日志", Companion::uploadLog))
            buttons.add(DebugButtonItem("打包性能数据和日志", Companion::exportPerfData))
            Apm.debugView().updateButtons(buttons)
        }
    }

    companion object {
        /**
         * Takes a View so that Companion::uploadLog and Companion::exportPerfData fit as
         * DebugButtonItem callbacks.
         */
        fun uploadLog(view: View) {
            DebugLogHelper.reportLogCollect()
        }

        fun exportPerfData(view: View) {
            DebugLogHelper.zipLogsAsync()
        }
    }
}
