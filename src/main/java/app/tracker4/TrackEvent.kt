/*
 * A data event whose fields Gson serializes under the snake_case keys in its annotations. onReady
 * passes the event itself to HamsterTracker.trackEvent for reporting.
 */
package app.tracker4

import app.tracker.hamster.HamsterTracker
import com.google.gson.annotations.SerializedName
import com.dalveren.hamster.tracker.api.IEvent
import com.google.gson.JsonObject

/**
 * 数据事件，通过 [HamsterTracker.trackEvent] 上报。
 *
 * 使用时通过 [EventFactory.dataEvent] 构建。
 */
class TrackEvent(
    @SerializedName("type") var type: Int? = null,
    @SerializedName("data_type") var dataType: String? = null,
    @SerializedName("data") var data: JsonObject? = null,
    @SerializedName("extra") var extra: JsonObject? = null,
) : IEvent {
    override fun onReady() {
        HamsterTracker.trackEvent(this)
    }
}
