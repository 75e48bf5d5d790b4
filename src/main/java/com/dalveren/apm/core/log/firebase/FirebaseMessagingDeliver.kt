/*
 * Takes a push message's data map and, when its type key says app log, parses the content key with
 * Gson into a LogConfigItem and asks the log component to upload logs with that config. Any
 * exception from parsing or uploading is caught and logged.
 */
package com.dalveren.apm.core.log.firebase

import com.dalveren.apm.base.api.logger.LogConfigItem
import com.dalveren.apm.base.gson.GsonProvider
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.core.Apm

object FirebaseMessagingDeliver {
    const val TAG = "FirebaseMessagingDeliver"
    fun pushConfigManager(remoteMessage: Map<String, String>) {
        if (remoteMessage.isEmpty()) {
            return
        }

        if (remoteMessage["mdap_notification_type"] == "push_type_app_log") {
            try {
                val config: LogConfigItem = GsonProvider.def().fromJson(
                    remoteMessage["mdap_notification_content"],
                    LogConfigItem::class.java
                )
                // The upload runs before the debug line, so if it throws, only the error gets
                // logged.
                Apm.log().uploadLogByPush(config)
                ApmLog.d(TAG, "Message data map: $config")
            } catch (e: Exception) {
                ApmLog.e(TAG, e)
            }
        }
    }
}
