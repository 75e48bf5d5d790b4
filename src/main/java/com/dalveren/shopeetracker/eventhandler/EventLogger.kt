package com.dalveren.shopeetracker.eventhandler

import android.text.TextUtils
import android.util.Base64
import com.dalveren.monitor.network.model.ExceptionSubtypeEnum
import com.dalveren.shopeetracker.manager.ExecutorsManager
import com.dalveren.shopeetracker.model.UserAction
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager
import com.dalveren.shopeetracker.utils.GsonUtils
import com.dalveren.shopeetracker.utils.Logger
import exceptionreport.ExceptionCatcher
import app.exceptionreport.ExceptionReporter
import analytics.event.PerformanceUserAction
import app.analytics.AnalyticsEvent
import app.analytics.EventBuilder as RealtimeEventBuilder
import com.dalveren.shopeetracker.interfaces.SafeRunnable
import app.tracking.event.EventBuilder
import app.tracking.event.TrackingEvent2

object EventLogger {
    const val TAG = "EventLogger"

    private fun handleJSONStringAndType(type: Int, data: String) {
        // An oversize payload is dropped with only a warning. Nothing is cached or dispatched.
        if (EventUtils.isOverSize(data, type)) {
            Logger.warn("filter oversize $type${data.toByteArray().size}")
            return
        }

        // The event is cached before dispatch, so a send triggered by reaching the threshold
        // includes it.
        CacheManager.add(type, data)
        EventDispatch.dispatchStrategy(type)
    }

    /**
     * Log user actions in batch.
     *
     * @param userActions userActions.
     */
    private fun logActionInternal(userActions: List<PerformanceUserAction>) {
        // Without an enabled PERFORMANCE strategy, the whole batch is dropped.
        if (!validateStrategy(EventType.PERFORMANCE)) {
            return
        }

        if (userActions.isEmpty()) {
            Logger.debug(TAG, "userActions is empty log action")
            return
        }

        val actionDataArray = arrayListOf<String>()
        userActions.forEach {
            val data = it.actionData
            if (EventUtils.isOverSize(data, it.type)) {
                Logger.warn("filter oversize ${it.type}${it.actionData.toByteArray().size}")
                return@forEach
            }

            actionDataArray.add(data)
        }

        CacheManager.batchAdd(EventType.PERFORMANCE, actionDataArray)
        // The count grows by the whole batch size in one step.
        EventDispatch.dispatchBatchPerformance(actionDataArray.size)
    }

    private fun logRealtimeUserBehaviorModelInternal(model: AnalyticsEvent) {
        if (!validateModel(model.operation)) {
            return
        }
        val json = GsonUtils.toJson(model, false)

        handleJSONStringAndType(EventType.REALTIME_UBT, json)
    }

    private fun logUserBehaviorModelInternal(model: TrackingEvent2) {
        if (!validateModel(model.operation)) {
            return
        }

        try {
            val json = GsonUtils.toJson(model, false)

            handleJSONStringAndType(EventType.UBT, json)
            // This runs even when handleJSONStringAndType dropped the event as oversize.
            EventDispatch.dispatchReadValidate(model)
            EventDispatch.validate(model)
        } catch (e: Exception) {
            // Serializing or storing the event can fail; report it instead of crashing.
            ExceptionReporter.report(e, ExceptionSubtypeEnum.UBT_TO_DATABASE)
        }
    }

    /**
     * Events with an empty operation are dropped.
     */
    private fun validateModel(operation: String): Boolean {
        return operation.isNotEmpty()
    }

    /**
     * A type without a strategy counts as disabled.
     */
    private fun validateStrategy(eventType: Int): Boolean {
        val eventTypeStrategy = EventTypeStrategyManager.dic[eventType] ?: return false

        return eventTypeStrategy.enable
    }

    /**
     * Log user behavior.
     *
     * @param userAction userAction.
     */
    fun logAction(userAction: UserAction) {
        // The call returns at once, and logging happens later on dataService.
        ExecutorsManager.dataService
                .execute { syncLogAction(userAction) }
    }

    /**
     * Logs real-time user behavior data (UBT) asynchronously using a custom EventBuilder.
     *
     * This method submits the event logging task, wrapped by `SafeRunnable`, to the DataService Executor.
     *
     * @param builder A RealtimeEventBuilder instance used to construct the AnalyticsEvent.
     */
    fun logRealtimeUserBehaviorBuilder(builder: RealtimeEventBuilder) {
        ExecutorsManager.dataService.execute(SafeRunnable.wrap(Runnable {
            logRealtimeUserBehaviorModelInternal(
                AnalyticsEvent(builder)
            )
        }))
    }

    /**
     * Logs user behavior data (UBT) asynchronously using a custom EventBuilder.
     *
     * This method performs the logging on the DataService Executor.
     * The task is guarded by `ExceptionCatcher` under the category of `DATA_TO_UBT`.
     *
     * @param builder The EventBuilder used to construct the TrackingEvent2 object.
     */
    fun logUserBehaviorBuilder(builder: EventBuilder) {
        ExecutorsManager.dataService
                .execute(ExceptionCatcher.guard(Runnable {
                    logUserBehaviorModelInternal(
                        TrackingEvent2(builder)
                    )
                }, ExceptionSubtypeEnum.DATA_TO_UBT))
    }

    /**
     * Log action and return whether the log action was successful.
     *
     * @param data data
     */
    fun syncLogAPMS(data: ByteArray): Boolean {
        // The size limit applies to the Base64 text, not the raw bytes. For example, 300 bytes
        // encode to 400 characters.
        val json = Base64.encodeToString(data, Base64.NO_WRAP)

        if (EventUtils.isOverSize(json, EventType.APMS)) {
            Logger.warn("filter oversize ${EventType.APMS}${data.size}")
            return false
        }
        // Dispatch runs even when caching failed. The caller gets only the cache result.
        val isSuccess = CacheManager.syncAdd(EventType.APMS, json)
        EventDispatch.dispatchStrategy(EventType.APMS)
        return isSuccess
    }

    /**
     * Log action synchronously.
     *
     * @param userAction userAction.
     */
    fun syncLogAction(userAction: UserAction) {
        try {
            logActionInternal(userAction)
        } catch (e: Exception) {
            // Only V3 failures are reported. Failures for other types are swallowed.
            if (userAction.type == EventType.V3) {
                ExceptionReporter.report(e, ExceptionSubtypeEnum.DATA_TO_UBT)
            }
        }
    }

    /**
     * Log user actions in batch.
     *
     * @param userActions userActions.
     */
    fun syncLogAction(userActions: List<PerformanceUserAction>) {
        logActionInternal(userActions)
    }

    /**
     * Log user behavior.
     *
     * @param threadSafeUserAction userAction.
     */
    private fun logActionInternal(threadSafeUserAction: UserAction) {
        if (!validateStrategy(threadSafeUserAction.type)) {
            return
        }

        val actionData = threadSafeUserAction.actionData
        if (TextUtils.isEmpty(actionData)) {
            Logger.debug(TAG, "userAction or action data null,will not log action")
            return
        }

        // A V3 action also needs an enabled UBT strategy and a JSON "type" of "v3". If either is
        // missing, it is dropped without a log.
        if (EventUtils.isV3Event(threadSafeUserAction)) {
            //如果埋点SDK版本号含v3，但是SDK服务端没有为ShopeeTracker的UBT事件开启校验策略，则视为无效
            val eventTypeStrategy = EventTypeStrategyManager.dic[EventType.UBT]
                ?: return
            if (!eventTypeStrategy.enable) {
                return
            }

            // Parse errors are not caught here. A malformed payload throws up to syncLogAction.
            val jsonObject = GsonUtils.fromStringWithoutCatch(actionData)
            val versionJsonElement = jsonObject.get("type") ?: return

            if (versionJsonElement.asString != "v3") {
                return
            }

            val trackingEvent = V3Formatter.handle(jsonObject)
            logUserBehaviorModelInternal(trackingEvent)
        } else {
            handleJSONStringAndType(threadSafeUserAction.type, actionData)
        }
    }
}
