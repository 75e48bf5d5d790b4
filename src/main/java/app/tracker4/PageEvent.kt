package app.tracker4

import app.tracker.hamster.HamsterTracker
import com.google.gson.annotations.SerializedName
import com.dalveren.hamster.tracker.api.IEvent
import com.google.gson.JsonObject

/**
 * Metric 埋点事件，通过 [HamsterTracker.trackMetric] 上报。
 *
 * 埋点 payload 字段说明：
 * - [pageType]：页面类型标识
 * - [pageSection]：页面区块标识
 * - [targetType]：操作目标标识
 * - [operation]：操作类型（"view" 曝光 / "click" 点击 等）
 * - [data]：携带的业务数据（JSON）
 *
 * 通过 [app.tracker4.EventFactory] 构建。
 */
class PageEvent(
    @SerializedName("page_type") var pageType: String? = null,
    @SerializedName("page_section") var pageSection: String? = null,
    @SerializedName("target_type") var targetType: String? = null,
    @SerializedName("operation") var operation: String? = null,
    @SerializedName("data") var data: JsonObject? = null,
) : IEvent {
    /**
     * Sent through trackMetric, not trackEvent. operation is "click" or "view" from the shortcut
     * builders, or any string passed to createEvent.
     */
    override fun onReady() {
        HamsterTracker.trackMetric(this)
    }
}
