/*
 * Handles a server push saying the driver's resignation request was cancelled. applyNotification
 * logs it, serializes {"status":0} with the shared Gson and emits it as a driverWorkStatusChange
 * event through IReactService. If no IReactService is registered, the ?. call skips the emit
 * without error.
 */
package com.dalveren.foody.driver.coreserver

import com.google.gson.JsonObject
import com.dalveren.android.base.common.gson.addNumber
import com.dalveren.android.react.service.IReactService
import com.dalveren.protocol.action.Notification
import app.notification.push.NotificationPayload
import com.dalveren.android.base.common.gson.Gsons
import app.log3.LogManager
import app.services.SpearServiceLoader

class VNDriverChangeToCancelResignProcessor : NotificationPayload {

    override fun applyNotification(notification: Notification) {
        LogManager.logWarning(TAG) { "on receive coreserver push. driver status has been changed to cancel resign." }
        val json = JsonObject()
        // Status 0 marks the cancelled resignation; the suspend processor sends 2 on the same
        // event name.
        json.addNumber("status", 0)
        val data = Gsons.gson.toJson(json)
        SpearServiceLoader.getService(IReactService::class.java)
            ?.emitEventToRN("driverWorkStatusChange", data)
    }

    override fun getContent(): String {
        return "VN Driver App Resignation Request Cancelled"
    }

    companion object {
        private const val TAG = "VNDriverChangeToCancelResignProcessor"
    }
}
