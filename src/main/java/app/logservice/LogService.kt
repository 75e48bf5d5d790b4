package app.logservice

import app.config.AppConfig
import com.dalveren.android.log.service.data.LogCollectMsg

/**
 * The logger behind LogManager: leveled log lines, the log configuration, collecting (uploading)
 * the logs of a date range and the upload address.
 */
interface LogService {
    fun logDebug(tag: String, msgProvider: () -> String)

    fun logInfo(tag: String, msgProvider: () -> String)

    fun logWarning(tag: String, msgProvider: () -> String)

    fun logError(tag: String, msgProvider: () -> String)

    fun logFatal(tag: String, msgProvider: () -> String)

    fun setConfig(config: AppConfig)

    fun collectLog(logCollectMsg: LogCollectMsg)

    fun setUploadUrl(url: String)
}
