package analytics.event

import com.dalveren.monitor.network.model.PerformanceData
import com.google.gson.annotations.SerializedName

/**
 * The JSON body of one performance record ([PerformanceUserAction]): the device, app and user of
 * the tracker, and the measured data.
 */
class AnalyticsEvent {
    @SerializedName("version")
    var version: String? = null

    @SerializedName("device_id")
    var deviceId: String? = null

    @SerializedName("country")
    var country: String? = null

    @SerializedName("platform")
    var platform: String? = null

    @SerializedName("network_type")
    var networkType: Int = 0

    @SerializedName("os")
    var os: String? = null

    @SerializedName("os_version")
    var osVersion: String? = null

    @SerializedName("brand")
    var brand: String? = null

    @SerializedName("model")
    var model: String? = null

    @SerializedName("app_version")
    var appVersion: String? = null

    @SerializedName("app_id")
    var appId: Int = 0

    @SerializedName("type")
    var type: Int = 0

    @SerializedName("data")
    var data: PerformanceData? = null

    @SerializedName("user_id")
    var userId: Long? = null

    @SerializedName("rn_version")
    var rnVersion: String? = null
}
