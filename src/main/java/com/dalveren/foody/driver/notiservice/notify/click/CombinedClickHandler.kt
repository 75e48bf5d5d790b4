/*
 * Routes a notification or deeplink intent to one of two click handlers. handle goes on only when
 * the intent's data URI string is non-empty and the login flow has run once. dispatch then reads
 * the type from the report-info JSON extra: a notification launch with type "ops" goes to
 * OpsNotificationClickHandler, and everything else goes to DefaultClickHandler. Afterwards handle
 * clears intent.data, so calling it again with the same intent returns at the first check.
 */
package com.dalveren.foody.driver.notiservice.notify.click

import android.content.Context
import android.content.Intent
import com.dalveren.apm.base.gson.GsonProvider
import com.dalveren.apm.base.gson.safelyFromJson
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.notiservice.notify.NotificationClickHandler
import app.log3.LogManager
import notification2.NotificationReportInfo
import com.google.gson.reflect.TypeToken

class CombinedClickHandler {

    /**
     * Both delegates are created on first use and reused for every later dispatch.
     */
    private val defaultHandler by lazy {
        DefaultClickHandler()
    }

    private val opsNotiHandler by lazy {
        OpsNotificationClickHandler()
    }

    fun handle(context: Context, intent: Intent) {
        if (intent.data?.toString().isNullOrEmpty()) {
            LogManager.logWarning(TAG) { "no need to dispatch uri because uri is ${intent.data?.toString()}." }
            return
        }

        // The URI is dropped, not queued, but data stays set, so a later call with the same intent
        // can still dispatch it.
        if (!LoginRepository.onceRunLoginFlowBefore()) {
            LogManager.logFatal(TAG) { "can not dispatch uri now, wait for login flow finishing." }
            return
        }

        dispatch(context, intent)

        // Ensure the deeplink only process once
        intent.data = null
    }

    private fun dispatch(context: Context, intent: Intent) {
        // With no extra, reportInfo and notiType are null, which sends the intent to
        // defaultHandler.
        val reportInfo =
            intent.getStringExtra("notification_report_info")?.let {
                GsonProvider.def().safelyFromJson<NotificationReportInfo>(
                    it,
                    object : TypeToken<NotificationReportInfo>() {}.type
                )
            }
        val notiType = reportInfo?.type
        // Ops notifications opened from the notification tray go through the url interceptors
        if (isNotificationIntent(intent) && notiType == "ops") {
            opsNotiHandler.handle(context, intent)
        } else {
            defaultHandler.handle(context, intent)
        }
    }

    private fun isNotificationIntent(intent: Intent): Boolean {
        return NotificationClickHandler.isLaunchedFromNotification(intent)
    }

    companion object {
        private const val TAG = "CombinedClickHandler"
    }
}
