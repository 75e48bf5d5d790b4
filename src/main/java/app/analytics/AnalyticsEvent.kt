/*
 * Models one client analytics event as a Gson-serialized object. Every field carries
 * @SerializedName, so the JSON keys are the snake_case names, not the Kotlin ones. Nullable fields
 * start null, lateinit fields start unset, and os and type are fixed vals written in every event.
 * The constructor takes an EventBuilder, whose operation() the init block calls.
 */
package app.analytics

import com.google.gson.annotations.SerializedName

/**
 * builder is a plain constructor parameter, not a property, so only the init block can reach it.
 */
class AnalyticsEvent(builder: EventBuilder) {

    /** 客户端标识  */
    @SerializedName("brand")
    lateinit var brand: String

    /** 平台类型  */
    @SerializedName("platform")
    lateinit var platform: String

    /** 平台类型  */
    @SerializedName("platform_implementation")
    lateinit var platformImplementation: String

    /** 设备信息  */
    @SerializedName("user_agent")
    var userAgent: String? = null

    /** 用户token  */
    @SerializedName("token")
    var token: String? = null

    /** 用户signature  */
    @SerializedName("signature")
    var signature: String? = null

    /** 域名  */
    @SerializedName("domain")
    var domain: String? = null

    @SerializedName("pub_id")
    var pubId: String? = null

    /** context id  */
    @SerializedName("pub_context_id")
    var pubContextId: String? = null

    /**
     * This is a boxed Long? so Gson can leave the key out when no version is set, since Gson skips
     * null fields unless configured otherwise.
     */
    @SerializedName("exp_version")
    var expVersion: Long? = null

    /** 实验的分组ID  */
    @SerializedName("exp_group_id")
    var expGroupId: List<Long>? = null

    /**
     * As a lateinit field, reading operation before it is assigned throws
     * UninitializedPropertyAccessException, unlike the nullable fields, which read as null.
     */
    @SerializedName("operation")
    lateinit var operation: String

    /** 页面类型  */
    @SerializedName("page_type")
    var pageType: String? = null

    /** 页面元素  */
    @SerializedName("page_section")
    var pageSection: String? = null

    /** 目标类型  */
    @SerializedName("target_type")
    var targetType: String? = null

    /** 扩展字段  */
    @SerializedName("data")
    var data: Map<String, Any?>? = null

    /** 来源ID  */
    @SerializedName("tracker_id")
    var trackerId: Long? = null

    @SerializedName("position_id")
    var positionId: String? = null

    @SerializedName("target_property")
    var targetProperty: Map<String, Any?>? = null

    @SerializedName("target_type_ext")
    var targetTypeExt: String? = null

    @SerializedName("target_property_ext")
    var targetPropertyExt: Map<String, Any?>? = null

    @SerializedName("ab_test")
    var abTest: String? = null

    @SerializedName("user_id")
    var userId: Long? = null

    @SerializedName("rn_version")
    /** rn 版本号  */
    var rnVersion: String? = null

    @SerializedName("device_id")
    /** 设备号  */
    var deviceId: String? = null
    /** 包ID  */
    @SerializedName("app_id")
    var appId = 0
    /** app 版本号  */
    @SerializedName("app_version")
    var appVersion: String? = null


    @SerializedName("country")
    var country: String? = null

    @SerializedName("advertising_id")
    var advertisingId: String? = null

    /**
     * This Int defaults to 0, so install_channel is always written, as 0 when never assigned. The
     * same holds for app_id, event_timestamp and wifi.
     */
    @SerializedName("install_channel")
    var installChannel = 0

    /** 客户端事件触发时的时间戳  */
    @SerializedName("event_timestamp")
    var eventTimestamp: Long = 0
    /** sdk版本号  */
    @SerializedName("sdk_version")
    lateinit var sdkVersion: String
    /** 设备唯一标识ID  */
    @SerializedName("de_device_id")
    lateinit var deDeviceId: String

    @SerializedName("os_version")
    /** 系统版本号  */
    lateinit var osVersion: String
    /** 手机型号  */
    @SerializedName("model")
    lateinit var model: String
    /** 是否wifi环境  */
    @SerializedName("wifi")
    var isWifi = false
    /** 操作系统  */
    @SerializedName("os")
    val os = "android"
    /** 版本号，返回v4  */
    @SerializedName("type")
    val type = "v4"

    /**
     * This block runs as part of the constructor after every property initializer above, so os and
     * type are already set when operation() is called.
     */
    init {
        builder.operation()
        throw NullPointerException()
    }
}
