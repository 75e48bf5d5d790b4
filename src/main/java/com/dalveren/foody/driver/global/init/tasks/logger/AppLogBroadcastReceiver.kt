/*
 * Receives broadcasts that carry logging settings or log-collect requests and passes them to
 * LogManager. One action replaces the upload URL and the other starts a collection. Unknown
 * actions are ignored, as are missing or empty extras.
 */
package com.dalveren.foody.driver.global.init.tasks.logger

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dalveren.android.log.service.data.LogCollectMsg
import app.log3.LogManager

class AppLogBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            "log_update_upload_url_action" -> {
                LogManager.logDebug(LOG_TAG) { "update log update url" }
                val logUrl = intent.getStringExtra("log_update_url")
                if (!logUrl.isNullOrEmpty()) {
                    LogManager.setUploadUrl(logUrl)
                }
            }
            "log_collect_action" -> {
                LogManager.logDebug(LOG_TAG) { "collect log" }
                // The safe cast gives null when the extra is absent or is not a LogCollectMsg, so
                // the null check below skips such intents.
                val logCollectMsg = intent.getSerializableExtra("log_collect_key") as? LogCollectMsg
                if (logCollectMsg != null) {
                    LogManager.collectLog(logCollectMsg)
                }
            }
        }
    }

    companion object {
        private const val LOG_TAG = "LogBroadcastReceiver"
    }
}
