package app.apm.click

import android.app.Application
import app.debug.AppContextHolder
import app.init3.RunnableTaskBase
import com.dalveren.apm.netquality.NetQualityManager

/**
 * Starts the network quality monitor (status, speed, signal strength, wifi).
 */
class NetQualityInitTask : RunnableTaskBase("NetQualityInitTask") {
    override fun run() {
        NetQualityManager.init(AppContextHolder.getContext().applicationContext as Application)
    }
}
