/*
 * Follows a push notification's log through three steps: receive, click and pop-up shown. Each
 * step reports the log, and the logs are kept in BizActionMMKVDao between steps. onPushReceived
 * stores a new log. onPNClicked and onPopShown look it up by the key sourceType_traceId, stamp a
 * time on it, and report it. A click saves the log again with its click time. A pop-up shown later
 * only passes if that click time exists, and then deletes the log. So the shown event depends on
 * the click being handled first.
 */
package com.dalveren.foody.driver.tracker.actionlog.push

import com.google.firebase.analytics.FirebaseAnalytics
import com.dalveren.apm.base.gson.GsonProvider
import com.dalveren.apm.base.gson.append
import com.dalveren.apm.base.gson.safelyFromJson
import com.dalveren.foody.driver.global.init.tasks.NotificationPermissionCheckTask
import com.dalveren.foody.driver.tracker.TrackerUtils
import com.dalveren.foody.driver.tracker.actionlog.BizActionMMKVDao
import com.dalveren.foody.driver.tracker.actionlog.delete
import com.dalveren.foody.driver.tracker.actionlog.report
import com.dalveren.foody.driver.tracker.actionlog.saveToMmkv
import app.concurrent.HandlerDispatchers
import app.debug.AppContextHolder
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.log3.LogManager
import com.google.gson.JsonObject
import app.ntp.NtpTimeProvider
import push.PushActionLog

/**
 * All launch calls run on scope, which uses HandlerDispatchers.ioDispatcher, so storage access and
 * reporting run there.
 */
object PushActionLogReporter : CoroutineScope {

    private const val TAG = "PushActionLogReporter"
    private val logTag: String = "foody_push"

    private val scope = CoroutineScope(HandlerDispatchers.ioDispatcher)

    fun onAppBooted() {
        // Runs on the caller's thread, not through launch. An enabled permission is reported as
        // is_push_turn_off false.
        val isPushNotificationEnable = NotificationPermissionCheckTask.isNotificationEnabled()
        LogManager.logDebug(TAG) { "onAppBooted notification $isPushNotificationEnable" }
        TrackerUtils.trackUserBehavior(
            logTag, operation = "push_setting", data = JsonObject().append("is_push_turn_off", !isPushNotificationEnable)
        )
    }

    fun onPNClicked(sourceType: Int, traceId: String) {
        // The time is read before launch, so it records when the click happened rather than when
        // the IO coroutine gets to run.
        val currentTimeStamp = "${NtpTimeProvider.getNtpTime()}"
        launch {
            val queryId = formatTraceKey(sourceType, traceId)
            LogManager.logDebug(TAG) { "onPNClicked(queryId: $queryId)" }
            if (!BizActionMMKVDao.contains(queryId)) {
                LogManager.logWarning(TAG) { "onPNClicked() >>> traceId: $queryId not found." }
                return@launch
            }
            // If the data is missing, the parse yields null, or the filter rejects the log, the
            // chain becomes null and nothing is reported or saved.
            val pushLog = BizActionMMKVDao.load(queryId)?.data?.let {
                GsonProvider.def().safelyFromJson<PushActionLog>(it, object : com.google.gson.reflect.TypeToken<PushActionLog>() {}.type)
            }?.filterValidPNClickEvent()
            val safePushLog = pushLog?.apply { this.clickTime = currentTimeStamp }
            safePushLog?.report(logTag, "action_performance_click_push")
            // Saving the log back keeps its new clickTime, which onPopShown later needs to pass
            // its filter.
            safePushLog?.saveToMmkv()
        }
    }

    fun onPopShown(sourceType: Int?, traceId: String?) {
        // Read before launch for the same reason as in onPNClicked.
        val currentTimeStamp = "${NtpTimeProvider.getNtpTime()}"
        launch {
            // A null sourceType or traceId ends the coroutine without any log output.
            sourceType ?: return@launch
            traceId ?: return@launch
            val queryId = formatTraceKey(sourceType, traceId)
            LogManager.logDebug(TAG) { "onPopShown(queryId: $queryId)" }
            if (!BizActionMMKVDao.contains(queryId)) {
                LogManager.logWarning(TAG) { "onPopShown() >>> traceId: $queryId not found." }
                return@launch
            }
            val pushLog =
                BizActionMMKVDao.load(queryId)?.data?.let {
                    GsonProvider.def().safelyFromJson<PushActionLog>(it, object : com.google.gson.reflect.TypeToken<PushActionLog>() {}.type)
                }?.filterValidPopShownEvent()
            val safePushLog = pushLog?.apply { impressionTime = currentTimeStamp }
            safePushLog?.report(logTag, "action_performance_receive_order")
            // Deleting after the impression ends this log's stored lifecycle, so a repeated pop-up
            // finds no entry and only logs a warning.
            safePushLog?.delete()
        }
    }

    fun onPushReceived(pushItem: PushActionLog) {
        launch {
            val queryId = pushItem.getLabel()

            // A second push with the same label is logged as fatal and is not reported or saved
            // again.
            if (BizActionMMKVDao.contains(queryId)) {
                LogManager.logFatal(TAG) { "onPushReceived() >>> duplicated, $queryId" }
                return@launch
            }

            LogManager.logDebug(TAG) { "onPushReceived() >>> $queryId" }
            pushItem.report(logTag, "foody_push_receive")
            pushItem.saveToMmkv()

            // Firebase gets the same event name only after the internal report and the save.
            FirebaseAnalytics.getInstance(AppContextHolder.requireContext())
                .logEvent("foody_push_receive", pushItem.createBundle())

        }
    }

    // Keeps the log only while no click time has been recorded yet.
    private fun PushActionLog.filterValidPNClickEvent(): PushActionLog? {
        // A blank click time counts as not set, so the first click passes and a repeated click is
        // dropped.
        if (clickTime.isNullOrBlank()) return this
        LogManager.logFatal(TAG) { "filterValidPNClickEvent() >>> ignore, cause clickTime has already been set" }
        return null
    }

    // Keeps the log only when a click time has been recorded.
    private fun PushActionLog.filterValidPopShownEvent(): PushActionLog? {
        if (clickTime.isNullOrBlank()) {
            LogManager.logFatal(TAG) { "filterValidPopShownEvent() >>> ignore this popEvent, cause clickTime is null" }
            return null
        }
        return this
    }

    /**
     * For example, sourceType 3 and traceId "abc" give the key "3_abc".
     */
    private fun formatTraceKey(sourceType: Int, traceId: String) = "${sourceType}_${traceId}"

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
