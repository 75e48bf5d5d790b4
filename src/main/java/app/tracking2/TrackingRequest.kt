/*
 * Gson-serializable request body of device, app and network fields, each written under the
 * snake_case name given in its @SerializedName annotation. Every property is mutable and has a
 * default, so an empty instance can be filled field by field, as TrackingRequestFactory does.
 */
package app.tracking2

import com.google.gson.annotations.SerializedName
import com.dalveren.shopeetracker.bimodel.TrackingCookie

/**
 * Defaults when unset: platform "android", wifi false, appId and installChannel 0; every other
 * field is null and, under Gson's default settings, left out of the JSON.
 */
class TrackingRequest(
        @SerializedName("cookies")
        var cookies:TrackingCookie? = null,
        @SerializedName("locale")
        var locale: String? = null,
        @SerializedName("platform")
        var platform: String = "android",
        @SerializedName("os")
        var os: String? = null,
        @SerializedName("wifi")
        var wifi: Boolean = false,
        @SerializedName("os_version")
        var osVersion: String? = null,
        @SerializedName("brand")
        var brand: String? = null,
        @SerializedName("model")
        var model: String? = null,
        @SerializedName("app_version")
        var appVersion: String? = null,
        @SerializedName("client_ip")
        var clientIp: String? = null,
        @SerializedName("finger_print")
        var fingerPrint: String? = null,
        @SerializedName("advertising_id")
        var advertisingId: String? = null,
        @SerializedName("app_id")
        var appId: Int = 0,
        @SerializedName("sdk_version")
        var sdkVersion: String? = null,
        @SerializedName("user_agent")
        var userAgent: String? = null,
        @SerializedName("install_channel")
        var installChannel: Int = 0
)
