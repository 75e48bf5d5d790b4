/*
 * Builds user-behavior tracking records as JSON and hands them to the debug-only service for
 * storage, alongside sending each behavior as an event. trackUserBehavior logs in the foreground,
 * launches event creation, then passes saveTrackingData a lambda wrapping buildTrackingJson.
 * Because the lambda goes to the service unevaluated, the record's timestamp is taken whenever the
 * service invokes it. If the service lookup returns null, nothing is saved.
 */
package com.dalveren.foody.driver.tracker

import app.tracker4.EventFactory
import com.dalveren.android.base.common.DateFormatUtils
import com.dalveren.foody.driver.driverdebugonly.service.IDriverDebugOnly
import com.dalveren.foody.driver.driverdebugonly.service.TrackingClientType
import com.dalveren.foody.driver.driverdebugonly.service.TrackingType
import app.concurrent.HandlerDispatchers
import app.debug.AppContextHolder
import com.google.gson.JsonObject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log3.LogManager.logDebug
import com.dalveren.apm.base.gson.toJson
import app.services.SpearServiceLoader
import tracking.TrackingItem
import app.tracking8.UserBehaviorTrackingInfo

object TrackerUtils {

    /**
     * 将埋点数据构建成JSON字符串
     */
    private fun buildTrackingJson(
        pageType: String,
        pageSection: String?,
        targetType: String?,
        operation: String?,
        data: JsonObject?
    ): String {
        val time = DateFormatUtils.formatTime(
            System.currentTimeMillis(),
            "yyyy-MM-dd HH:mm:ss"
        )
        val behavior = UserBehaviorTrackingInfo(pageType, pageSection, targetType, operation)
        val dataStr = data?.toString() ?: ""
        val trackingEvent = TrackingItem(time, behavior, dataStr)

        //返回JSON
        return trackingEvent.toJson()
    }

    fun buildSimpleTrackingJson(info: String?): String {
        val time = DateFormatUtils.formatTime(
            System.currentTimeMillis(),
            "yyyy-MM-dd HH:mm:ss"
        )

        // Records built here have no behavior, so the tracking list keeps them even under a
        // behavior filter.
        return TrackingItem(time, null, info ?: "").toJson()
    }

    /**
     * 保存埋点数据, 异步操作
     */
    fun saveTrackingData(
        dataProvider: () -> String,
        clientType: String = TrackingClientType.NATIVE.value,
        trackingType: String = TrackingType.USER_BEHAVIOR.value
    ) {
        GlobalScope.launch(HandlerDispatchers.immediateDispatcher) {
            // The lookup happens inside the coroutine, on each save.
            val service = SpearServiceLoader.getService(IDriverDebugOnly::class.java)
            service?.saveTrackingData(dataProvider, clientType, trackingType)
        }
    }

    /**
     * 上报用户行为数据
     */
    fun trackUserBehavior(
        pageType: String,
        pageSection: String? = null,
        targetType: String? = null,
        operation: String? = null,
        data: JsonObject? = null
    ) {
        // Only the debug log depends on the foreground check; the event and the save run either
        // way.
        if (AppContextHolder.isForeground()) {
            logDebug("TrackerUtils") {
                "pageType=$pageType pageSection=$pageSection targetType=$targetType operation=$operation data=$data"
            }
        }

        GlobalScope.launch(HandlerDispatchers.immediateDispatcher) {
            // A null data becomes an empty JsonObject for the event, while the saved JSON stores an
            // empty string.
            EventFactory.createEvent(pageType, pageSection, targetType, operation, data ?: JsonObject()).awaitCondition()
        }

        // Only the provider is given, so the NATIVE client type and USER_BEHAVIOR tracking type
        // defaults apply.
        saveTrackingData({
            buildTrackingJson(pageType, pageSection, targetType, operation, data)
        })
    }
}
