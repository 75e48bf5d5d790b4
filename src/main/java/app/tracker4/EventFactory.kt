package app.tracker4

import com.dalveren.hamster.tracker.api.IEvent
import com.google.gson.JsonObject

/**
 * 埋点事件工厂。
 */
object EventFactory {
    /**
     * 构建数据事件
     */
    fun dataEvent(type: Int, dataType: String, data: JsonObject, extra: JsonObject?): IEvent = TrackEvent(
        type, dataType, data, extra
    )

    /**
     * 构建 Metric 埋点事件（通用入口，可自定义全部字段）
     */
    fun createEvent(pageType: String?, pageSection: String?, targetType: String?, operation: String?, data: JsonObject?): IEvent = PageEvent(pageType, pageSection, targetType, operation, data)

    /**
     * 构建点击埋点事件（快捷方法）
     */
    fun clickEvent(pageType: String?, pageSection: String? = null, targetType: String? = null, data: JsonObject? = null): IEvent = createEvent(pageType, pageSection, targetType, "click", data)

    /**
     * 构建曝光埋点事件（快捷方法）
     */
    fun viewEvent(pageType: String?, pageSection: String? = null, targetType: String? = null, data: JsonObject? = null): IEvent = createEvent(pageType, pageSection, targetType, "view", data)
}
