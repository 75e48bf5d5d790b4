package com.dalveren.foody.driver.coreserver

import com.google.gson.JsonObject
import com.dalveren.android.base.common.gson.addNumber
import com.dalveren.android.react.service.IReactService
import com.dalveren.protocol.action.Notification
import coreserverpush.NotificationProcessor
import jsonutils.GsonUtils
import app.log3.LogManager
import app.services.SpearServiceLoader

class VNDriverChangeToSuspendProcessor : NotificationProcessor {

    override fun onProcess(notification: Notification) {
        LogManager.logWarning(TAG) { "on receive coreserver push. driver status has been changed to suspend." }
        val json = JsonObject()
        json.addNumber("status", 2)
        val data = GsonUtils.toJson(json)
        SpearServiceLoader.getService(IReactService::class.java)
            ?.emitEventToRN("driverWorkStatusChange", data)
    }

    override fun getContent(): String {
        return "VN Driver App Suspended"
    }

    companion object {
        private const val TAG = "VNDriverChangeToSuspendProcessor"
    }
}
