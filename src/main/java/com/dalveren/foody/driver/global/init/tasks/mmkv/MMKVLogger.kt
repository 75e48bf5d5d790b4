/*
 * Receives MMKV's log output and storage error callbacks. Log lines are reformatted and forwarded
 * to LogManager at a matching level. CRC or file-length failures are reported to
 * GlobalErrorReporter before telling MMKV to discard the damaged data. Returning true from
 * wantLogRedirecting is what routes MMKV's logs into mmkvLog.
 */
package com.dalveren.foody.driver.global.init.tasks.mmkv

import com.tencent.mmkv.MMKVLogLevel
import com.tencent.mmkv.MMKVRecoverStrategic
import app.errorreport.GlobalErrorReporter
import com.tencent.mmkv.MMKVHandler
import app.log3.LogManager

class MMKVLogger : MMKVHandler {

    override fun mmkvLog(
        level: MMKVLogLevel,
        file: String,
        line: Int,
        func: String,
        message: String
    ) {
        val log = "<$file:$line::$func> $message"
        when (level) {
            // LevelNone is forwarded at fatal level.
            MMKVLogLevel.LevelNone -> LogManager.logFatal(TAG) { log }
            MMKVLogLevel.LevelInfo -> LogManager.logInfo(TAG) { log }
            MMKVLogLevel.LevelError -> LogManager.logError(TAG) { log }
            MMKVLogLevel.LevelWarning -> LogManager.logWarning(TAG) { log }
            MMKVLogLevel.LevelDebug -> LogManager.logDebug(TAG) { log }
        }
    }

    override fun onMMKVCRCCheckFail(f: String?): MMKVRecoverStrategic {
        f?.let {
            // A null file name skips the report, but the discard strategy is still returned.
            GlobalErrorReporter.report(Exception(it))
        }
        // OnErrorDiscard tells MMKV to drop the data that failed the check rather than recover it.
        return MMKVRecoverStrategic.OnErrorDiscard
    }

    override fun onMMKVFileLengthError(f: String?): MMKVRecoverStrategic {
        f?.let {
            GlobalErrorReporter.report(Exception(it))
        }
        return MMKVRecoverStrategic.OnErrorDiscard
    }

    override fun wantLogRedirecting(): Boolean {
        return true
    }

    private companion object {
        private const val TAG = "MMKVLogger"
    }
}
