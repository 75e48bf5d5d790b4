/*
 * Handles a push notification by telling the React Native layer that the driver's work status is
 * now active. It ignores the notification's contents and always emits driverWorkStatusChange with
 * the JSON {"status":1}.
 */
package com.dalveren.foody.driver.coreserver

import com.google.gson.JsonObject
import com.dalveren.android.base.common.gson.addNumber
import com.dalveren.android.react.service.IReactService
import com.dalveren.protocol.action.Notification
import app.deeplink.elementToString
import app.log3.LogManager
import app.notification.push.NotificationPayload
import app.services.SpearServiceLoader

class VNDriverChangeToActiveProcessor : NotificationPayload {
    override fun applyNotification(notification: Notification) {
        LogManager.logWarning(TAG) { "on receive coreserver push. driver status has been changed to active." }
        val json = JsonObject().apply {
            addNumber("status",1)
        }
        // If serialization returns null, an empty string is sent instead.
        val jsonStr = json.elementToString().orEmpty()
        // When no IReactService is registered, the event is silently not sent.
        SpearServiceLoader.getService(IReactService::class.java)
            ?.emitEventToRN("driverWorkStatusChange", jsonStr)
    }

    override fun getContent(): String {
        return "VN Driver App Active Work Status"
    }

    companion object {
        private const val TAG = "VNDriverChangeToActiveProcessor"
    }
}
