package app.logging2

import android.content.IntentFilter
import app.config.AppConfig
import app.debug.AppContextHolder
import app.debug.ProcessUtil2
import base.isFileAccessible
import app.init3.RunnableTaskBase
import app.log3.LogManager
import com.dalveren.android.log.impl.LoganService
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.global.init.tasks.logger.AppLogBroadcastReceiver
import com.dalveren.foody.driver.global.init.tasks.logger.LogAppInfoProvider
import java.io.File

class LoggerInitTask : RunnableTaskBase("LoggerInitTask") {
    override fun run() {
        LogManager.setLogger(LoganService())
        val configBuilder = AppConfig.AppConfigBuilder()
            .withCachePath(getInternalLogPath())
            .withFilePath(getExternalLogPath())
            .withUploadUrl(GlobalConfig.foodSupportUrl)
            .withEnabled(AppContextHolder.isDebug())
            .withThreadCount(getLogLevel())
            .withAppInfo(LogAppInfoProvider())
            .withRetrofitProvider(RetrofitClientProvider())
        val config = configBuilder.build()
        LogManager.setConfig(config)
        // Registered after setConfig, so no broadcast is handled before the log config is set.
        registerLogReceiver()
    }

    /**
     * Each process gets its own directory under filesDir, e.g. FLogger_<shortName>, so processes
     * don't share a cache. It is created when not accessible.
     */
    private fun getInternalLogPath(): String {
        val context = AppContextHolder.requireContext()
        val shortName = ProcessUtil2.getShortProcessName(context)
        val dir = context.filesDir.absolutePath + File.separator + "FLogger_" + shortName
        val logFile = File(dir)
        if (!logFile.isFileAccessible()) {
            logFile.mkdirs()
        }
        return dir
    }

    /**
     * Per-process folder under FLogger in the app's external files dir. Unlike the internal path,
     * it is not created here.
     */
    private fun getExternalLogPath(): String {
        val context = AppContextHolder.requireContext()
        val shortName = ProcessUtil2.getShortProcessName(context)
        return context.getExternalFilesDir(null)?.absolutePath +
            File.separator + "FLogger" + File.separator + "FLogger_" + shortName
    }

    /**
     * Debug builds pass 0 and release builds pass 4.
     */
    private fun getLogLevel(): Int {
        return if (AppContextHolder.isDebug()) {
            0
        } else {
            4
        }
    }

    private fun registerLogReceiver() {
        val filter = IntentFilter().apply {
            addAction("log_collect_action")
            addAction("log_update_upload_url_action")
        }
        // Only senders holding broadcastPermission are delivered. With no handler, onReceive runs
        // on the main thread.
        AppContextHolder.requireContext().registerReceiver(
            AppLogBroadcastReceiver(),
            filter,
            BroadcastPermission.broadcastPermission,
            null
        )
    }
}
